/*
 * Holds app-wide settings as static state: a typeface loaded once from assets, one shared API
 * client descriptor, network timing values, and flags kept in the private preferences file named
 * by Constants.prefsName. Push and sound read true until they are set. The purchase flag reads
 * false unless market is AMAZON. The level is stored through PrefsUtil, and getLevel and
 * getDifficulty both read that same key, treating -1 as nothing stored, then turn it into a level
 * index or a difficulty value.
 */
package com.torvivex.viergewinntmultiplayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

import com.torvivex.viergewinntmultiplayer.util.PrefsUtil;

import de.torvivex.utilslib.market.Market;
import de.brinevo.network.ClientInfo;

import java.util.Locale;

public class AppSettings {

    /**
     * Cached after the first getTypeface call and reused for the rest of the process, whichever
     * Context asks later.
     */
    private static Typeface typeface = null;
    private static ClientInfo apiClient = null;
    private static String fontPath = "fonts/DejaVuSans.ttf";
    private static String localeFontPath = "fonts/DejaVuSans.ttf";
    public static String platform = "Android";
    public static int timeout = 3000;
    public static int retryDelay = 1000;
    public static String apiUrl = "http://fourinarow.game-service.example/api.php";
    public static long POLL_INTERVAL = 2000;


    /**
     * Preference keys shared by each getter and its setter; renaming one makes earlier stored
     * values unreachable, so reads fall back to their defaults.
     */
    private static String pushKey = "pushSetting";
    private static String soundKey = "soundSetting";
    private static String inAppKey = "inapp";

    /**
     * Checked by isInAppPurchased; setting it to AMAZON makes the purchase check succeed without
     * reading preferences.
     */
    public static Market market = Market.GOOGLE;


    public static Typeface getTypeface(Context context) {
        if (typeface == null)
            loadTypeface(context);
        return typeface;
    }


    private static void loadTypeface(Context context) {
        Locale locale = new Locale("");
        // Picks localeFontPath when the device language's display name matches that of the locale
        // built above, otherwise fontPath; both fields hold the same asset path, so either branch
        // loads the same font.
        if (Locale.getDefault().getDisplayLanguage().equalsIgnoreCase(locale.getDisplayName())) {
            typeface = Typeface.createFromAsset(context.getAssets(), localeFontPath);
        } else {
            typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
        }
    }

    /**
     * Created on first use with fixed platform and version strings; after that the same instance
     * is returned on each call.
     */
    public static ClientInfo getApiClient() {
        if (apiClient == null) {
            apiClient = new ClientInfo("android", "1.0.6");
        }
        return apiClient;
    }


    public static boolean isPushEnabled(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(Constants.prefsName, Context.MODE_PRIVATE);
        return prefs.getBoolean(AppSettings.pushKey, true);
    }

    public static boolean isSoundEnabled(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(Constants.prefsName, Context.MODE_PRIVATE);
        return prefs.getBoolean(AppSettings.soundKey, true);
    }

    public static void setPushEnabled(Context context, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(Constants.prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(AppSettings.pushKey, value);
        // commit writes to storage synchronously before returning, so a read straight after sees
        // the new value.
        editor.commit();
    }

    public static void setSoundEnabled(Context context, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(Constants.prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(AppSettings.soundKey, value);
        editor.commit();
    }

    public static int getLevel(Context context) {
        int level = PrefsUtil.getIntPref(context, Constants.prefsName, Constants.levelKey);
        // Maps -1, taken as nothing stored, to level 0; other stored values pass through
        // unchanged.
        return level == -1 ? 0 : level;
    }

    public static boolean setLevel(Context context, int level) {
        return PrefsUtil
                .putIntPref(context, Constants.prefsName, Constants.levelKey, level);
    }

    public static int getDifficulty(Context context) {
        int level = PrefsUtil.getIntPref(context, Constants.prefsName, Constants.levelKey);
        // Turns the stored level into a difficulty: unset or 0 gives 3, 1 gives 5, 2 gives 7. Any
        // other stored number is returned as is, so a stored 4 yields 4.
        if (level == -1 || level == 0)
            return 3;
        else if (level == 1)
            return 5;
        else if (level == 2)
            return 7;
        return level;
    }

    public static void setInAppPurchased(Context context, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(Constants.prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(AppSettings.inAppKey, value);
        editor.commit();
    }

    public static boolean isInAppPurchased(Context context) {
        // Amazon hat automatisch gekauft
        if (market == Market.AMAZON)
            return true;

        SharedPreferences prefs = context.getSharedPreferences(Constants.prefsName, Context.MODE_PRIVATE);
        // Without a stored flag the purchase counts as not made.
        return prefs.getBoolean(AppSettings.inAppKey, false);
    }

}
