package com.torvivex.viergewinntmultiplayer.views;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * helper Dialog
 */
@SuppressLint("NewApi")
public class DialogHelper{

  /**
   * @param context
   * @param title
   * @param message
   * @param positiveButtonLabel
   * @param negativeButtonLabel
   * @param listener the callback that will be called when the positive button is clicked
   */
  public static void showDialog(Context context, String title, String message,
      String positiveButtonLabel, String negativeButtonLabel, final DialogInterface.OnClickListener listener){
     
    // Title is optional, while the message is set even when null. The negative button has no
    // listener and only dismisses the dialog.
    AlertDialog.Builder dialog = new AlertDialog.Builder(context);
  
    if(title != null){
        dialog.setTitle(title);
    }
    
    dialog.setMessage(message);
    dialog.setPositiveButton(positiveButtonLabel, listener);
    dialog.setNegativeButton(negativeButtonLabel, null);
    
    dialog.show();
  }
  
}
