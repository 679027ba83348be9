package com.torvivex.viergewinntmultiplayer.helper;

/**
 * this class is used for debugging
 * 
 * <br/>Logger.log("TAG", "message");
 * 
 * <br/><br/>Logging is disabled, calls do nothing.
 * 
 */
public class Logger {
	
	/**
	 * The body is empty, so every call returns at once and writes nothing.
	 */
	public static void log(String tag, String message){
	}
}
