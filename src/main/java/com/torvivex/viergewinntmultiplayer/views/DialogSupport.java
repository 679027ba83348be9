/*
 * Static helpers that each build an AlertDialog with a Builder and show it at once, so callers get
 * no dialog object back and react only through the listeners they pass. The title is set only when
 * it is not null, except in showDialogOk. The button listeners receive the dialog and the index of
 * the clicked button, and after a click the dialog closes by itself.
 */
package com.torvivex.viergewinntmultiplayer.views;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.torvivex.viergewinntmultiplayer.R;

public class DialogSupport {

     /**
      * The negative button gets no listener, so pressing it only closes the dialog; only the
      * positive choice reaches onClickListener.
      */
     public static void showDialog(Context context, String title,
            String msg, String posBtnMsg, String negBtnMsg, DialogInterface.OnClickListener onClickListener) {
        Builder dialog = new AlertDialog.Builder(context);

        if (title != null)
            dialog.setTitle(title);

        dialog.setMessage(msg);
        dialog.setPositiveButton(posBtnMsg, onClickListener);
        dialog.setNegativeButton(negBtnMsg, null);

        dialog.show();
    }

    /**
     * Both buttons call back into the caller, which can then tell confirm from cancel.
     */
    public static void showDialogOkCancel(Context context, String title,
            String msg, String posBtnMsg, String negBtnMsg, DialogInterface.OnClickListener onPosClickListener,
            DialogInterface.OnClickListener onNegClickListener) {
        Builder dialog = new AlertDialog.Builder(context);

        if (title != null)
            dialog.setTitle(title);

        dialog.setMessage(msg);
        dialog.setPositiveButton(posBtnMsg, onPosClickListener);
        dialog.setNegativeButton(negBtnMsg, onNegClickListener);

        dialog.show();
    }

    /**
     * Shows a single neutral button labelled from R.string.ok. The title is set even when it is
     * null, and setCancelable(true) lets the back key close the dialog as well.
     */
    public static void showDialogOk(Context context, String title,
            String msg) {
        Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setCancelable(true);
        builder.setNeutralButton(R.string.ok,
            new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // cancel closes the dialog the same way the back key does, so both ways out
                    // end alike.
                    dialog.cancel();
                }
            });

        builder.create().show();
    }
    
    /**
     * Has the same parameter count as the overload below and is told apart from it only by the
     * type of the last listener.
     */
    public static void showDialog(Context context, String title,
            String msg, String posBtnMsg, String negBtnMsg,
            android.content.DialogInterface.OnClickListener positiveButtonClickListener,
            android.content.DialogInterface.OnClickListener negativeButtonClickListener) {
        Builder dialog = new AlertDialog.Builder(context);

        if (title != null)
            dialog.setTitle(title);

        dialog.setMessage(msg);
        dialog.setPositiveButton(posBtnMsg, positiveButtonClickListener);
        dialog.setNegativeButton(negBtnMsg, negativeButtonClickListener);

        dialog.show();
    }
    /**
     * The dismiss listener runs on every way the dialog closes (positive, negative or back key),
     * after any click listener, which suits cleanup that must always happen.
     */
    public static void showDialog(Context context, String title,
            String msg, String posBtnMsg, String negBtnMsg,
            android.content.DialogInterface.OnClickListener positiveButtonClickListener,
            android.content.DialogInterface.OnDismissListener onDismissListener) {
        Builder dialog = new AlertDialog.Builder(context);

        if (title != null)
            dialog.setTitle(title);

        dialog.setMessage(msg);
        dialog.setPositiveButton(posBtnMsg, positiveButtonClickListener);
        dialog.setNegativeButton(negBtnMsg, null);
        dialog.setOnDismissListener(onDismissListener);
        dialog.show();
    }
    
    public static void showDialogWithEditText(Context context, String title,
            String msg, String posBtnMsg, String negBtnMsg, EditText editText, DialogInterface.OnClickListener onClickListener) {
        Builder dialog = new AlertDialog.Builder(context);

        if (title != null)
            dialog.setTitle(title);
        
        // The passed EditText is placed inside the dialog's layout, so it must not already have a
        // parent view. The positive listener can read its text when it fires.
        dialog.setView(editText);
        dialog.setMessage(msg);
        dialog.setPositiveButton(posBtnMsg, onClickListener);
        dialog.setNegativeButton(negBtnMsg, null);

        dialog.show();
    }
    
    public static void showDialogWithTwoEditText(Context context, String title,
            String msg, String posBtnMsg, String negBtnMsg, EditText editText1, EditText editText2, DialogInterface.OnClickListener onClickListener) {
        Builder dialog = new AlertDialog.Builder(context);

        if (title != null)
            dialog.setTitle(title);
        
        // A vertical container stacks the fields; the padding of 20 pixels (not dp) sits below the
        // last field.
        LinearLayout ll = new LinearLayout(context);
        ll.setPadding(0, 0, 0, 20);
        ll.setOrientation(LinearLayout.VERTICAL);
        
        LinearLayout.LayoutParams layParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 
                LinearLayout.LayoutParams.MATCH_PARENT);
        // The bottom margin puts a 20-pixel gap between the first field and the second.
        layParam.setMargins(0, 0, 0, 20);        

        ll.addView(editText1, layParam);
        // Added with default parameters and so without a margin; the container's bottom padding
        // gives it space instead.
        ll.addView(editText2);
        dialog.setView(ll);

        dialog.setMessage(msg);
        dialog.setPositiveButton(posBtnMsg, onClickListener);
        dialog.setNegativeButton(negBtnMsg, null);

        dialog.show();
    }
    public static void showDialogWithThreeEditText(Context context, String title,
            String msg, String posBtnMsg, String negBtnMsg, EditText editText1, EditText editText2, EditText editText3, DialogInterface.OnClickListener onClickListener) {
        Builder dialog = new AlertDialog.Builder(context);

        if (title != null)
            dialog.setTitle(title);
        
        LinearLayout ll = new LinearLayout(context);
        ll.setPadding(0, 0, 0, 20);
        ll.setOrientation(LinearLayout.VERTICAL);
        
        LinearLayout.LayoutParams layParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 
                LinearLayout.LayoutParams.MATCH_PARENT);
        layParam.setMargins(0, 0, 0, 20);        

        ll.addView(editText1, layParam);
        // The same LayoutParams object is shared by the first two fields, so a later change to it
        // would affect both.
        ll.addView(editText2, layParam);
        ll.addView(editText3);
        dialog.setView(ll);

        dialog.setMessage(msg);
        dialog.setPositiveButton(posBtnMsg, onClickListener);
        dialog.setNegativeButton(negBtnMsg, null);

        dialog.show();
        
    }
    

}
