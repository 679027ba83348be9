/*
 * Shows dialogs through the support fragment manager of a FragmentActivity, one dialog per tag.
 * showDialog replaces any dialog already registered under the given tag. replaceDialog first
 * dismisses every dialog found under a tag in ALL_TAGS, then hands over to showDialog. Both need
 * the context to be a FragmentActivity and the dialog to be a BaseDialog, or the casts throw
 * ClassCastException.
 */
package com.torvivex.viergewinntmultiplayer.dialog;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class DialogHelper 
{
	public static final String NO_TAG_A = null;
	public static final String NO_TAG_B = null;
	public static final String NO_TAG_C = null;
	public static final String NO_TAG_D = null;
	public static final String NO_TAG_E = null;
	public static final String NO_TAG_F = null;
	
	/**
	 * The tag fields are not final, but ALL_TAGS copies their values when the class loads, so
	 * reassigning one later does not change which tags replaceDialog dismisses.
	 */
	public static String friendList = "freindlist";
	
	public static String leaveGame = "leavegame";
	
	public static String rankList = "ranklist";
	
	public static String levelChoose = "levelchoose";
	
	public static String profileCurrent = "profilecurrent";
	
	public static String searchGame = "searchgame";

	public static String gameInfo = "gameinfo";

	public static String gameResult = "gameresult";

	public static String changePassword = "changePassword";
	
	public static String changeAccount = "changeAccount";
	
	public static String settings = "settings";
	
	
	//TAG Collection
	public static String[] ALL_TAGS = { 
		NO_TAG_A,
		NO_TAG_B,
		NO_TAG_C,
		NO_TAG_D,
		NO_TAG_D,
		NO_TAG_E,
		NO_TAG_F,
		friendList,
		leaveGame,
		rankList,
		levelChoose,
		profileCurrent,
		searchGame,
		gameInfo,
		gameResult,
		changePassword,
		changeAccount,
		settings,		
	};
	
	// Dismisses and removes a dialog shown under the same tag, then shows the new one.
	public static void showDialog (Object dialog,  Context context, String tag)
    {    	
    	 	// The transaction and the lookup use the same manager, so a dialog found under the tag
    	 	// can be removed within this transaction.
    	 	FragmentTransaction ft = ((FragmentActivity)context).getSupportFragmentManager().beginTransaction();
    	 	Fragment prev = ((FragmentActivity)context).getSupportFragmentManager().findFragmentByTag(tag);
            
            if (prev != null) 
            {
            	// dismiss runs before remove. If either throws, the exception is dropped and the
            	// new dialog is still shown, and after a failing dismiss the old fragment stays in
            	// the manager.
            	try
            	{    
            		
            		((BaseDialog)prev).dismiss();
            		ft.remove(prev);
            	}
            	catch (Exception e)
            	{}
            	
            }
            // Puts the transaction on the back stack without a name, so a Back press reverses it.
            ft.addToBackStack(null);
            
            ((BaseDialog)dialog).show(ft,tag);
            
            
	}

	// Dismisses every dialog with a known tag before showing the new one.
	public static void replaceDialog (Object dialog,  Context context, String tag)
    {    	    	
        FragmentTransaction ft = ((FragmentActivity)context).getSupportFragmentManager().beginTransaction();
        FragmentManager fm = ((FragmentActivity)context).getSupportFragmentManager();	
        
        // Each tag is checked inside its own try, so a lookup or cast that fails for one tag does
        // not stop the rest. Dialogs are only dismissed here, not removed.
        for (String s : ALL_TAGS)
        {
        	try
        	{
        		if (fm.findFragmentByTag(s)!=null)
        			((BaseDialog)fm.findFragmentByTag(s)).dismiss();
        	}
        	catch (Exception e)
        	{}
        }
        
        // showDialog then clears anything still registered under the new tag and shows the new
        // dialog.
        showDialog(dialog, context, tag);
        
	}
	
	
	
	
	
	
	
	
	
	
}
