/*
 * Reads and writes int values in a named, app-private SharedPreferences file; each call reopens
 * the file by name, so a read sees what an earlier putInt committed under the same file and key.
 */
package com.torvivex.viergewinntmultiplayer.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 *
 * put and get easily SharedPreferences
 * 
 *
 */
public class MyPrefs {
	/**
	 * Missing keys read as -1, which cannot be told apart from a stored -1.
	 */
	public static int getInt(Context context, String fileName, String key){
		SharedPreferences pref = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		return pref.getInt(key, -1);
	}

	public static int getInt(Context context, String fileName, String key, int defaultValue){
		SharedPreferences pref = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		return pref.getInt(key, defaultValue);
	}
	
	public static boolean putInt(Context context, String fileName, String key, int value){
		SharedPreferences pref = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(key, value);
		// commit writes synchronously; its success flag is returned as is.
		if(editor.commit())
			return true;
		else
			return false;
	}
}
