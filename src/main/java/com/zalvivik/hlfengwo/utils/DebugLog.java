/*
 * Wraps android.util.Log so that each of the five levels prints only while one process-wide
 * switch, on by default, is set.
 */
package com.zalvivik.hlfengwo.utils;

import android.util.Log;

public class DebugLog {
	/**
	 * Shared by every caller and changed only through setLogOption.
	 */
	private static boolean DEBUG = true;
	/*
	 * 设置日志打印的开关
	 */
	public static void setLogOption(boolean isPrintLog) {
		DEBUG = isPrintLog;
	}
	
	/**
	 * Only static methods are offered, so no instance can be made.
	 */
	private DebugLog(){};
	
	public static void debug(String tag, String desc) {
		if (DEBUG) {
			Log.d(tag,desc);
		}
	}
	
	public static void verbose(String tag, String desc) {
		if (DEBUG) {
			Log.v(tag,desc);
		}
	}
	
	public static void warn(String tag, String desc) {
		if (DEBUG) {
			Log.w(tag,desc);
		}
	}
	
	public static void info(String tag, String desc) {
		if (DEBUG) {
			Log.i(tag,desc);
		}
	}
	
	public static void error(String tag, String desc) {
		if (DEBUG) {
			Log.e(tag,desc);
		}
	}
}
