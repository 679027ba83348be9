/*
 * Value object Gson writes with the keys os and appVersion; both are fixed at construction and
 * nothing here reads them back.
 */
package de.dalmelor.martin.gameapi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Sent under "clientInfo" with every request, e.g. new ClientInfo("android", "1.0.6").
 */
public class ClientInfo {

    @Expose
    @SerializedName("os")
    private String os;

    @Expose
    @SerializedName("appVersion")
    private String appVersion;

    public ClientInfo(String os, String appVersion) {
        this.os = os;
        this.appVersion = appVersion;
    }
}
