/*
 * Gates android.util.Log behind the mutable DEBUG flag under one fixed TAG. The e methods bracket
 * output with START and END error lines, while the message itself goes through v at verbose level.
 */
package com.pridedor.global;

public final class Log {

	public static boolean DEBUG = true;
	public static String TAG = "JBS3 Heart Risk";

	public static void v(String msg) {
		if (DEBUG)
			android.util.Log.v(TAG, msg);
	}

	public static void v(Exception ex) {
		if (DEBUG)
			ex.printStackTrace();
	}
	
	public static void v(String... strings) {
		if (DEBUG) {
			StringBuffer strBuffer = new StringBuffer();
			for (String temp : strings) {
				// Each string gets a trailing space, so ("a", "b") logs "a b ".
				strBuffer.append(temp).append(" ");
			}
			android.util.Log.v(TAG, strBuffer.toString());
		}
	}

	public static void e(String... msg) {
		if (DEBUG) {
			android.util.Log.e(TAG, "------START--------");
			v(msg);
			android.util.Log.e(TAG, "------END--------");
		}
	}

	public static void e(String msg) {
		if (DEBUG) {
			android.util.Log.e(TAG, "------START--------");
			v(msg);
			android.util.Log.e(TAG, "------END--------");
		}
	}

	public static void e(Exception ex) {
		if (DEBUG) {
			android.util.Log.e(TAG, "------START--------");
			v(ex);
			android.util.Log.e(TAG, "------END--------");
		}
	}
}
