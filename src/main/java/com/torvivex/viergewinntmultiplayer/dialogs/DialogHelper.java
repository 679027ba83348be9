/*
 * Shows dialog fragments by tag on a support FragmentActivity in one of two ways: replacing only a
 * dialog with the same tag, or first dismissing every dialog whose tag is in TAGLIST. Both paths
 * end in showDialog. It builds one transaction, removes the old same-tag fragment, puts the new
 * dialog on the back stack and shows it.
 */
package com.torvivex.viergewinntmultiplayer.dialogs;

import android.content.Context;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class DialogHelper {

    public static String
            TAG_PROFILE_CURRENT = "profilecurrent",
            TAG_FRIENDLIST = "freindlist",
            TAG_RANKLIST = "ranklist",
            TAG_SETTINGS = "settings",
            TAG_SEARCHGAME = "searchgame",
            TAG_CHANGE_PASSWORD = "changePassword",
            TAG_CHANGE_ACCOUNT = "changeAccount",
            TAG_GAME_INFO = "gameinfo",
            TAG_LEAVEGAME = "leavegame",
            TAG_LEVELCHOOSE = "levelchoose",
            TAG_GAME_RESULT = "gameresult";

    public static final String
            TAG_GAME_MENU = "gamemenu",
            TAG_INVITED = "invited",
            TAG_GAMEHISTORY = "gamehistory",
            TAG_RANK_INFO = "rankinfo",
            TAG_NOT_ONLINE = "notonline",
            TAG_CHANGE_NICK = "changeNick";

    // all tags dismissed by showDialogAndDismissAll
    public static String[] TAGLIST = new String[]{
            TAG_GAMEHISTORY,
            TAG_CHANGE_NICK,
            TAG_RANK_INFO,
            TAG_GAME_MENU,
            TAG_GAME_MENU,
            TAG_NOT_ONLINE,
            TAG_INVITED,
            TAG_FRIENDLIST,
            TAG_LEAVEGAME,
            TAG_RANKLIST,
            TAG_LEVELCHOOSE,
            TAG_PROFILE_CURRENT,
            TAG_SEARCHGAME,
            TAG_GAME_INFO,
            TAG_GAME_RESULT,
            TAG_CHANGE_PASSWORD,
            TAG_CHANGE_ACCOUNT,
            TAG_SETTINGS,
    };

    /**
     * The context must be a FragmentActivity and the dialog a MyDialogFragment, otherwise these
     * casts throw ClassCastException. Only the handling of the old fragment is guarded.
     */
    public static void showDialog(Object dialog, Context context, String tag) {
        FragmentTransaction ft = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();

        Fragment old = ((FragmentActivity) context).getSupportFragmentManager().findFragmentByTag(tag);
        // Any exception while dismissing or removing the old fragment is swallowed, so the new
        // dialog is still shown.
        if (old != null)
            try {
                ((MyDialogFragment) old).dismiss();
                ft.remove(old);
            } catch (Exception e) {
            }


        // Adding to the back stack lets the back key pop the dialog. show then adds it under the
        // tag and commits the transaction.
        ft.addToBackStack(null);
        ((MyDialogFragment) dialog).show(ft, tag);
    }


    /**
     * Closes All Dialogs and Show active One.
     */

    public static void showDialogAndDismissAll(Object dialog, Context context, String tag) {
        FragmentTransaction ft = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
        FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();

        // Close Others
        Fragment old;
        int i = 0;
        // Tags with no fragment are skipped, and a failure for one tag is ignored so the loop
        // still reaches the rest.
        while (i < TAGLIST.length) {
            try {
                old = fm.findFragmentByTag(TAGLIST[i]);
                if (old != null) {
                    ((MyDialogFragment) fm.findFragmentByTag(TAGLIST[i])).dismiss();
                }
            } catch (Exception e) {
            }
            i++;
        }

        // If the new tag is in TAGLIST, its old instance has already been dismissed here before
        // showDialog looks it up again.
        showDialog(dialog, context, tag);

    }
}
