/*
 * Builds one ClientInfo for the Android client with a fixed app version on first request, then
 * hands that same instance to every caller.
 */
package com.torvivex.viergewinntmultiplayer;

import de.dalmelor.martin.gameapi.ClientInfo;

/**
 * The client info the gameapi requests send; the other settings are in AppSettings.
 */
public class Settings {

    private static ClientInfo clientInfo = null;

    public static ClientInfo getClientInfo() {
        if (clientInfo == null) {
            clientInfo = new ClientInfo("android", "1.0.6");
        }
        return clientInfo;
    }
}
