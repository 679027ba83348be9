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

    /**
     * The order is os first and app version second, e.g. new ClientInfo("android", "1.0.6").
     */
    public ClientInfo(String str, String str2) {
        setOs(str);
        setAppVersion(str2);
    }

    public void setAppVersion(String str) {
        this.appVersion = str;
    }

    public void setOs(String str) {
        this.os = str;
    }
}
