package com.torvivex.viergewinntmultiplayer.views;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts the number of App starts.
 */
public class StartCounter2{
  /**
   * Increment start Count.
   * @param c
   */
  public static void incrementStarts(Context c){
    // The cast requires an Activity context. The count lives under "starts" in the private
    // preferences file "lbtricks".
    SharedPreferences prefs = ((Activity) c).getSharedPreferences(
        "lbtricks", Context.MODE_PRIVATE); //$NON-NLS-1$
    
    // A missing value counts as 0, so the first call stores 1.
    int starts = getStartCount(c) + 1;
    
    SharedPreferences.Editor edit = prefs.edit();
    edit.putInt("starts", starts); //$NON-NLS-1$
    // commit writes synchronously before returning.
    edit.commit();
  }
  
  /**
   * @return Get the Start Count.
   */
  public static int getStartCount(Context c){
    SharedPreferences prefs = ((Activity) c).getSharedPreferences(
        "lbtricks", Context.MODE_PRIVATE); //$NON-NLS-1$
    return prefs.getInt("starts", 0); //$NON-NLS-1$
  }
}
