package de.brinevo.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Holds the user id and password exactly as given; neither value is checked for null or empty
 * text.
 */
public class Credentials {
    @Expose
    @SerializedName("userId")
    private String userId;
    @Expose
    @SerializedName("password")
    private String password;

    public Credentials(String str, String str2) {
        setUserId(str);
        setPassword(str2);
    }

    public void setPassword(String str) {
        this.password = str;
    }

    public void setUserId(String str) {
        this.userId = str;
    }
}
