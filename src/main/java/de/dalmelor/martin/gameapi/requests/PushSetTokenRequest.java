/*
 * Request tagged setPushToken that carries a push token under key token and a version string under
 * gcmVersion.
 */
package de.dalmelor.martin.gameapi.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PushSetTokenRequest extends SingleRequest {

    @Expose
    @SerializedName("token")
    private String token;

    @Expose
    @SerializedName("gcmVersion")
    private String gcmVersion = "3";

    public PushSetTokenRequest(String token, String gcmVersion) {
        super("setPushToken");
        setToken(token);
        // Replaces the field's initial value "3" with the caller's argument.
        this.gcmVersion = gcmVersion;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
