/*
 * Reads a random id from the app's preferences, drawing one with RandomHash and writing it back on
 * first use. Every later instance, even in a new process, therefore returns the same value.
 */
package de.torvivex.utilslib.hash;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A random id of this installation: drawn once and kept.
 */
public class UserHash {

    private static final String className = UserHash.class.getName();
    private static final int LENGTH = 8;
    private final String hash;

    public UserHash(Context context) {
        // Stored under the class name in the package-named preferences file shared with Rating
        // and News.
        final SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        String stored = prefs.getString(className, null);
        if (stored == null) {
            stored = new RandomHash(LENGTH).nextString();
            // commit writes synchronously, so the id is on disk before the constructor returns.
            prefs.edit().putString(className, stored).commit();
        }
        hash = stored;
    }

    public String get() {
        return hash;
    }
}
