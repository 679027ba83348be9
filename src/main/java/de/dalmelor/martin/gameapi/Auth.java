/*
 * Holds the credentials Gson writes as an object with the JSON keys userId and password; only the
 * user id can be read back, since the password has no getter.
 */
package de.dalmelor.martin.gameapi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user id and password sent under "auth" with every request except createUser.
 */
public class Auth {

    @Expose
    @SerializedName("userId")
    private String userId;

    @Expose
    @SerializedName("password")
    private String password;

    public Auth(String userId, String password) {
        this.userId = userId;
        this.password = password;
    }

    public String getUserId() {
        return userId;
    }
}
