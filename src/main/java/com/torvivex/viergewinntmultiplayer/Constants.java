/*
 * Shared constants: a game-mode tag, endpoints, a board size of 7 by 6, the Player colours, and
 * the preferences file and level key that AppSettings reads and writes.
 */
package com.torvivex.viergewinntmultiplayer;

import android.os.Build;

public class Constants {

    public static String singleGameMode = "SINGLEGAME";

    public static String fallbackApiUrl = "http://fouinarow.game-service.example/api.php";

    /**
     * Built once at class initialization, with the device's SDK level appended as the os
     * parameter.
     */
    public static String bugReportUrl = "http://bugs.app-vendor.example/bugtrack/android.php?lang='cult'&os=" + Build.VERSION.SDK_INT;

    public enum Player { YELLOW, RED };
    public static int defaultColumns = 7;
    public static int defaultRows = 6;

    public static int emptyCell = -1;

    public static String prefsName = "viergewinntprefs";
    public static String levelKey = "viergewinntlavel";


    public static String placeholder = "";

    // Play license public key (base64) for the purchase signature check: a placeholder
    public static String BILLING_KEY = "";

}
