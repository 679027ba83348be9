package com.torvivex.viergewinntmultiplayer.dialog;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvivex.fourinarow.R;
import com.torvivex.viergewinntmultiplayer.views.ViewMenuButton;

/**
 * Built on the platform DialogFragment, unlike the other dialogs, so it goes through the platform
 * fragment manager.
 */
public class LoadingDialog extends DialogFragment
{
 
  @Override
  public void onCreate(Bundle savedInstanceState) 
  {
    super.onCreate(savedInstanceState);
 
    setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog);
  }
 
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
  { 		
	// Colour 0 is fully transparent, so only the inflated layout shows, without the theme's dialog
	// frame.
	getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
	  
    View v = inflater.inflate(R.layout.dialog_loading_add, container, false);
    
    final ViewMenuButton btnClose = (ViewMenuButton)v.findViewById(R.id.dialog_bt_close);
    
    
    
    
 
   
    
    return v;
  } 
}
