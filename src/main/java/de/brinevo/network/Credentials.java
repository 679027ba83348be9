/*
 * Carries the user id and password as a JSON object under userId and password; as @Expose fields,
 * both are written by GameRequest's Gson, which skips null values.
 */
package de.brinevo.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Credentials {
    @Expose
    @SerializedName("userId")
    private String userId;
    @Expose
    @SerializedName("password")
    private String password;

    public Credentials(String userId, String password) {
        setUserId(userId);
        setPassword(password);
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
