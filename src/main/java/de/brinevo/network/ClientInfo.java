package de.brinevo.network;

import com.google.a.a.a;
import com.google.a.a.c;

public class ClientInfo {
    @a
    @c(a = "appVersion")
    private String appVersion;
    @a
    @c(a = "os")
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
