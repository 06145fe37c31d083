package com.chen.ad.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * Log wrapper: lines reach android.util.Log only while the app is a debug build (see syncIsDebug).
 */
public class MyLog {
	private static boolean mIsDebug = false;

	/**
	 * Takes the debug flag from the app's own debuggable flag.
	 */
	public static void syncIsDebug(Context context) {
		mIsDebug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public static void d(String tag, String msg) {
		if (mIsDebug)
			Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		if (mIsDebug)
			Log.i(tag, msg);
	}

	public static void w(String tag, String msg) {
		if (mIsDebug)
			Log.w(tag, msg);
	}

	public static void e(String tag, String msg) {
		if (mIsDebug)
			Log.e(tag, msg);
	}
}
