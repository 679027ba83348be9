/*
 * Copies the currentUser entry and the user count from the "MainActivity" preferences into the
 * preferences named after the full class path, then sets a "pacthed" flag recording that the copy
 * ran.
 */
package com.torvivex.viergewinntmultiplayer;

import android.content.Context;
import android.content.SharedPreferences;

public class UserPrefs {

  private static final String TAG = UserPrefs.class.getName();

  public static boolean hasCurrentUser(Context context) {
    SharedPreferences prefs =
        context.getSharedPreferences("MainActivity", Context.MODE_PRIVATE);
    return prefs.contains("currentUser");
  }

  public static boolean migrateLegacyPrefs(Context context) {
    SharedPreferences prefs =
        context.getSharedPreferences("MainActivity", Context.MODE_PRIVATE);
    // Returns false without changing anything when the source has no currentUser or it is empty;
    // userCount defaults to 0 if absent.
    if (!prefs.contains("currentUser")) {
      return false;
    }
    String currentUser = prefs.getString("currentUser", "");
    int userCount = prefs.getInt("userCount", 0);
    if (currentUser.isEmpty()) {
      return false;
    }
    // commit writes synchronously. The two values go in separate commits, and only the second
    // commit's result is returned.
    context.getSharedPreferences("com.torvivex.viergewinntmultiplayer.MainActivity", Context.MODE_PRIVATE)
        .edit()
        .putInt("userCount", userCount)
        .commit();

    boolean userDataSaved = context.getSharedPreferences("com.torvivex.viergewinntmultiplayer.MainActivity", Context.MODE_PRIVATE)
        .edit()
        .putString("currentUser", currentUser)
        .commit();
    // The flag is set whatever the second commit returned.
    setPatched(context, true);
    return userDataSaved;
  }

  private static void setPatched(Context context, boolean patched) {
    context.getSharedPreferences("com.torvivex.viergewinntmultiplayer.MainActivity", Context.MODE_PRIVATE)
    .edit().putBoolean("pacthed", patched).commit();
  }

  /**
   * Reads the flag written by migrateLegacyPrefs; it stays false until a user has been copied.
   */
  public static boolean isPatched(Context context) {
    return context.getSharedPreferences("com.torvivex.viergewinntmultiplayer.MainActivity", Context.MODE_PRIVATE)
        .getBoolean("pacthed", false);
  }
}
