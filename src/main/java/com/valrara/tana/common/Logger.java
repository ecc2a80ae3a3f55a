/*
 * Sends error text to the Android debug log under two tags while isDebug is true, and passes each
 * message on to WriteError regardless of that flag.
 */
package com.valrara.tana.common;

import android.util.Log;

public class Logger {

	private static boolean isDebug = true;
	
	private static boolean isWrite = false;
	
	public static void LogErrorMessage(Exception ex) {
		if (isDebug) {
			Log.d("Clik-ErrorLog1", ex.toString() + "\n" + ex.getMessage());
		}
		String message = ex.toString() + "\n" + ex.getMessage();
		WriteError(message);
	}

	public static void LogErrorMessage(String string) {
		if (isDebug) {
			Log.d("Clik-ErrorLog2", string);
		}
		WriteError(string);
	}
	
	private static void WriteError(String error){
	}
}
