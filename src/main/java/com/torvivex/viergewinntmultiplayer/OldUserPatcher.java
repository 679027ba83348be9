/*
 * Moves a stored user record from the older preferences file "MainActivity" into the preferences
 * file named with the full package path, after asking the user in a dialog. A boolean flag in the
 * new file records the answer, and AskForPatch checks it first. The old record is read through
 * getOldUser. On a yes, overwriteCurrentUser copies the user count and the user JSON, and
 * UserManager reloads from the new file.
 */
package com.torvivex.viergewinntmultiplayer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import de.dalmelor.martin.gameapi.user.User;
import de.dalmelor.martin.gameapi.user.UserManager;

public class OldUserPatcher {
    private static final String PREF_OLD = "MainActivity";
    private static final String PREF_CURRENT_USER = "currentUser";
    private static final String PREF_CURRENT_USER_COUNT = "userCount";
    /**
     * Key of the answered flag in the new file; stored flags are found only under this exact
     * string, so it must not change.
     */
    private static final String PREF_PATCHED = "pacthed";
    private static final String PREF_NEW = "com.torvivex.viergewinntmultiplayer.MainActivity";

    private static final String TAG = OldUserPatcher.class.getName();

    /**
     * Asks for Patching current User
     * @param context context used to ask
     */
    public static void AskForPatch(final Context context){
        if (isPatched(context)) {
            Log.e(TAG, "Already patched");
            return;
        }
        // The check only logs and the flow continues; the dialog is skipped only because
        // getOldUser then returns null.
        if (!hasOlderVersion(context))
            Log.e(TAG, "No Older Version detected");

        User user = getOldUser(context);
        if (user != null){
            // Ask to Patch
            final AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setTitle(R.string.old_user_detected_dialog_header);
            dialog.setMessage(context.getString(R.string.old_user_detected_dialog,
                                                user.getUserData().getUserName()));

            // The flag is also set inside overwriteCurrentUser; UserManager.load runs only when
            // the user string was committed, so the copied record becomes the loaded user.
            dialog.setPositiveButton(context.getString(R.string.yes),  new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    if (overwriteCurrentUser(context)){
                        setPatched(context, true);
                        UserManager.getInstance().load(context);
                        Toast.makeText(context, "User loaded", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // A no also sets the flag so the question is not repeated; closing the dialog without
            // either button sets nothing, so the next call asks again.
            dialog.setNegativeButton(context.getString(R.string.no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    setPatched(context, true);
                }
            });

            dialog.create().show();
        }
    }

    /**
     * Checks if an older version of the App is installed
     * @param context contect used to ask
     * @return <code>true</code> if an older version is installed <code>false</code> other wise
     */
    public static boolean hasOlderVersion(Context context){
        SharedPreferences pref = context.getSharedPreferences(PREF_OLD, Context.MODE_PRIVATE);
        return pref.contains(PREF_CURRENT_USER);
    }


    /**
     * Retreives the old user data
     * @param context context used to ask
     * @return User object
     */
    public static User getOldUser(Context context){
        SharedPreferences pref = context.getSharedPreferences(PREF_OLD, Context.MODE_PRIVATE);
        // Returns null when the key is absent; a present entry is handed to User.fromJSON as
        // stored.
        if (pref.contains(PREF_CURRENT_USER))
        {
            String json = pref.getString(PREF_CURRENT_USER, "");
            return (User.fromJSON(json));
        }
        else
            return (null);
    }

    /**
     * Overwrites the current user with the older version
     * @param context context used to ask
     * @return <code>true</code> if user copy was successfully
     */
    public static boolean overwriteCurrentUser(Context context){
        boolean result = false;
        SharedPreferences pref = context.getSharedPreferences(PREF_OLD, Context.MODE_PRIVATE);
        if (pref.contains(PREF_CURRENT_USER)){
            String oldUser = pref.getString(PREF_CURRENT_USER, "");
            // The count defaults to 0 when the old file has none, and that 0 is copied as well.
            int userCount = pref.getInt(PREF_CURRENT_USER_COUNT, 0);
            // An empty stored string counts as no user: nothing is written and false is returned.
            if (!oldUser.isEmpty()){
                SharedPreferences newPref = context.getSharedPreferences(PREF_NEW, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = newPref.edit();

                // Store the number of the users
                editor.putInt(PREF_CURRENT_USER_COUNT, userCount).commit();

                // Count and user are written in separate commits; the result reflects only the
                // user commit, so a failed count write still returns true.
                editor = newPref.edit();
                result = editor.putString(PREF_CURRENT_USER, oldUser).commit();

                // The flag is set here whether or not the user commit succeeded.
                setPatched(context, true);
            }
        }
        return result;
    }

    private static void setPatched(Context context, boolean patched) {
        // commit writes synchronously, so a following isPatched call already sees the new value.
        context.getSharedPreferences(PREF_NEW, Context.MODE_PRIVATE).edit().putBoolean(PREF_PATCHED, patched).commit();
    }

    public static boolean isPatched(Context context) {
        // Defaults to false, so a device that never answered counts as unpatched.
        return context.getSharedPreferences(PREF_NEW, Context.MODE_PRIVATE).getBoolean(PREF_PATCHED, false);
    }
}
