/*
 * Counts app starts in the package-named preferences, keyed by the class name. incStarts reads the
 * count and stores it plus one.
 */
package de.torvivex.utilslib.startcounter;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts the app starts.
 */
public class StartCounter {

    private static final String className = StartCounter.class.getName();
    private final Context context;

    public StartCounter(Context context) {
        this.context = context;
    }

    public void incStarts() {
        // apply updates the in-memory preferences at once, so an immediate starts() sees the new
        // count.
        prefs().edit().putInt(className, starts() + 1).apply();
    }

    /**
     * @return the number of counted starts, 0 before the first
     */
    public int starts() {
        return prefs().getInt(className, 0);
    }

    private SharedPreferences prefs() {
        // Stored under the class name in the package-named preferences file shared with Rating
        // and News.
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }
}
