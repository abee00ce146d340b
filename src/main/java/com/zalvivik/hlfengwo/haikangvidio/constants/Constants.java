package com.zalvivik.hlfengwo.haikangvidio.constants;

/**
 * 视频监控模块的常量。
 */
public class Constants {
	/** 日志标签 */
	public static final String LOG_TAG = "HaikangVidio";
}
