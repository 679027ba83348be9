/*
 * Shows a borderless loading dialog: a framework DialogFragment with no title whose window
 * background is made transparent, so only the dialog_loading_add layout appears. It does not
 * extend MyDialogFragment, so DialogHelper's casts do not apply to it.
 */
package com.torvivex.viergewinntmultiplayer.dialogs;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvivex.viergewinntmultiplayer.R;

public class DialogLoadingAdd extends DialogFragment  { 
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog); 
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { 
        
        // make background transparent
        getDialog().getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));

        
        
        // attachToRoot is false because the dialog attaches the returned view itself.
        View view = inflater.inflate(R.layout.dialog_loading_add, container, false);
        
        return view;
    }

}
