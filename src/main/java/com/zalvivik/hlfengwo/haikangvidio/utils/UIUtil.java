/*
 * Shows short toasts from a string or a string resource id, and reads the platform's last error
 * text from VMSNetSDK.
 */
package com.zalvivik.hlfengwo.haikangvidio.utils;

import android.content.Context;
import android.widget.Toast;

import com.hikvision.vmsnetsdk.VMSNetSDK;

/**
 * 视频监控模块的界面工具。
 */
public class UIUtil {
	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	/** 监控平台最近一次出错的原因 */
	public static String getErrorDesc() {
		return VMSNetSDK.getInstance().getLastErrorDesc();
	}
}
