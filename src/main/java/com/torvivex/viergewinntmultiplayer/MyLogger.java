package com.torvivex.viergewinntmultiplayer;

import android.util.Log;

public class MyLogger {
	/**
	 * LogIt is never changed in this class, so every method writes to the Android log.
	 */
	private static boolean LogIt = true;
	
	public static void LogEvent(String logThis)
	{
		if(LogIt)
		{
			// A separator line is written before each event message, which is tagged "4InARow".
			Log.d("Logger","---------");
			Log.d("4InARow",logThis);
		}
	}
    public static void LogError(String TAG,String error)
    {
        if(LogIt)
        {
            Log.e(TAG,error);
        }
    }
    public static void LogInfo(String info)
    {
        if(LogIt)
        {
            Log.d("Info",info);
        }
    }

    public static void LogGameApi(String gameApi)
    {
        if(LogIt)
        {
            Log.d("GAMEAPI",gameApi);
        }
    }
}
