/*
 * Static logging helpers that write to Android's Log under fixed tags, gated by one flag that is
 * true and never changed here.
 */
package com.torvivex.viergewinntmultiplayer;

import android.util.Log;

public class MyLogger {
	private static boolean LogIt = true;
	
	public static void LogEvent(String message)
	{
		if(LogIt)
		{
			// A separator line is logged before every event message.
			Log.d("Logger","---------");
			Log.d("4InARow",message);
		}
	}
    public static void LogError(String tag,String error)
    {
        if(LogIt)
        {
            Log.e(tag,error);
        }
    }
    public static void LogInfo(String message)
    {
        if(LogIt)
        {
            Log.d("Info",message);
        }
    }

    public static void LogGameApi(String message)
    {
        if(LogIt)
        {
            Log.d("GAMEAPI",message);
        }
    }
}
