/*
 * Writes debug and error messages to the Android log, all gated by one static flag; logInfo writes
 * a separator line under its own tag before each message.
 */
package com.torvivex.viergewinntmultiplayer;

import android.util.Log;

public class Logger {
    private static boolean enabled = true;
    public static void logInfo(String message) {
        if(enabled) {
            Log.d("Logger", "---------");
            Log.d("4InARow", message);
        }
    }
    public static void logError(String tag, String message){
        if(enabled){
            Log.e(tag, message);
        }
    }
    public static void logApi(String message){
        if(enabled){
            Log.d("GAMEAPI", message);
        }
    }
}
