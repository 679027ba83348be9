/*
 * Holds the operating system name and app version as a two-field JSON object; both fields carry
 * @Expose, so the Gson set up in GameRequest writes them under these keys.
 */
package de.brinevo.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClientInfo {
    @Expose
    @SerializedName("appVersion")
    private String appVersion;
    @Expose
    @SerializedName("os")
    private String os;

    public ClientInfo(String os, String appVersion) {
        setOs(os);
        setAppVersion(appVersion);
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setOs(String os) {
        this.os = os;
    }
}
