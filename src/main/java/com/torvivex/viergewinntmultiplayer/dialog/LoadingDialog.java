/*
 * A framework DialogFragment that shows a loading layout on a transparent window with no title
 * bar. It is not a BaseDialog, so DialogHelper's casts would reject it.
 */
package com.torvivex.viergewinntmultiplayer.dialog;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvivex.fourinarow.R;

public class LoadingDialog extends DialogFragment
{
 
  @Override
  public void onCreate(Bundle savedInstanceState) 
  {
    super.onCreate(savedInstanceState);
 
    // Set in onCreate, before the dialog is built, so the no-title style and the Holo light dialog
    // theme take effect.
    setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog);
  }
 
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
  { 		
	// A fully transparent window, so only the inflated layout shows, without the theme's dialog
	// frame.
	getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	  
    // Not attached to the container, because the fragment returns the view for the framework to
    // place.
    View v = inflater.inflate(R.layout.dialog_loading_add, container, false);
    
    
    
    
 
   
    
    return v;
  } 
}
