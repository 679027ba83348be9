package com.torvivex.viergewinntmultiplayer.helper;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

/**
 * Static helpers for the platform action bar. Every action bar call is guarded by hasActionbar(),
 * so below API 11 they do nothing, except setTitle, which falls back to the window title.
 */
public class ActionbarUndeprecateds {

    private static final String TAG = ActionbarUndeprecateds.class.getSimpleName();

    /**
     * setting background color of the actionbar
     * <p/>
     * will be affected to the whole app
     */
    @SuppressWarnings("deprecation")
    public static void setBackgroundColor(Activity context, int color) {
        // need API 11 or bigger
        if (hasActionbar()) {
            context.getActionBar().setBackgroundDrawable(new ColorDrawable(color));
        }
    }

    /**
     * setting the text color for the actionbar title
     *
     * @param context Context calling Activity
     * @param color   should be a hex for colors like 0x<aa><rr><gg><bb>
     */
    public static void setTextColor(Activity context, int color) {
        // need API 11 or bigger
        if (hasActionbar()) {
            // The title view id is looked up by name in the framework resources at runtime.
            // getIdentifier returns 0 when no such id exists.
            int actionBarTitle = Resources.getSystem()
                    .getIdentifier("action_bar_title", "id", "android");

            if (actionBarTitle > 0) {
                TextView actionBarTextView = (TextView) context
                        .findViewById(actionBarTitle);
                if (actionBarTextView != null) {
                    actionBarTextView.setTextColor(color);
                    return;
                }
            }
            // Reached when the id lookup returned 0 or when this activity has no view with that
            // id.
            Log.e(TAG, "Something went wrong");
        }
    }

    /**
     * Set the way back button enabled
     * <p/>
     * will be affected to the whole app
     */
    @SuppressWarnings("deprecation")
    public static void setBackBButtonActionbar(Activity context, boolean enabled) {
        // need API 11 or bigger
        if (hasActionbar()) {
            context.getActionBar().setDisplayHomeAsUpEnabled(enabled);
        }
    }

    @SuppressWarnings("deprecation")
    public static void setTitle(Activity context, String title) {
        // need API 11 or bigger
        if (hasActionbar()) {
            context.getActionBar().setDisplayShowCustomEnabled(false);
            context.getActionBar().setDisplayShowTitleEnabled(true);
            context.getActionBar().setDisplayShowHomeEnabled(true);

            context.getActionBar().setTitle(title);
        } else {
            context.setTitle(title);
        }
    }

    /**
     * will get the TextView from R.id.action_bar_title for further manipulations
     *
     * @param context Context calling Activity
     * @return TextView
     * @throws NullPointerException
     */
    public static TextView getTextView(Activity context) throws NullPointerException {
        // Throws when below API 11 or when the id lookup returns 0. A found id can still give a
        // null return when the view is not in this activity.
        if (hasActionbar()) {
            int actionBarTitle = Resources.getSystem()
                    .getIdentifier("action_bar_title", "id", "android");

            if (actionBarTitle > 0) {
                return (TextView) context.findViewById(actionBarTitle);
            }
        }
        throw new NullPointerException("No Actionbar");
    }

    /**
     * Check if the smartphone has an actionbar
     *
     * @return true if there is an actionbar
     */
    public static boolean hasActionbar() {
        // Checks only the API level, not whether the activity's theme actually shows an action
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return true;
        } else {
            return false;
        }
    }

    public static void hideActionBar(Activity activity){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                // Any exception here is swallowed, for instance from requesting a window feature
                // after the content was set. The bar then stays as it was.
                activity.getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
                activity.getActionBar().hide();
            } catch (Exception e) {}
        }
    }


    /**
     * calculates the width of the screen (mobile or pad)
     *
     * @param context
     * @return inch
     */
    public static double getScreenWidth(Activity context) {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        double x = dm.widthPixels;
        double y = dm.heightPixels;

        // DPI
        int dpi = dm.densityDpi;
        // Pixels divided by dots per inch give inches. For example, 1080 px at 480 dpi is 2.25.
        x /= dpi;
        y /= dpi;
        double screenInches = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));

        return x;
    }

}
