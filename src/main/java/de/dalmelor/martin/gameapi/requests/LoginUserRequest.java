/*
 * Passes the tag loginUser to SingleRequest and adds userName and password as two JSON fields; the
 * user is named here, not identified by a userId.
 */
package de.dalmelor.martin.gameapi.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The password is sent as given; callers pass the hash of the typed password.
 */
public class LoginUserRequest extends SingleRequest {

    @Expose
    @SerializedName("userName")
    private String userName;

    @Expose
    @SerializedName("password")
    private String password;

    public LoginUserRequest(String userName, String password) {
        super("loginUser");
        this.userName = userName;
        this.password = password;
    }
}
