/*
 * Holds shared path strings: the external storage root and an image folder name.
 */
package com.zalvivik.hlfengwo.utils;

import android.os.Environment;

public class StaticFactory {

	/** 存放相关路径* */
	 public static String SD_PATH = Environment.getExternalStorageDirectory()
             .getPath();
	 public static String IMAGE_PATH = "/Drmcs/";
	
}
