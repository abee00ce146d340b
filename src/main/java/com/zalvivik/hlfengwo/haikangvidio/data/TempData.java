/*
 * Holds one CameraInfo in an eagerly created singleton, so one screen can set it and LiveActivity
 * can read it.
 */
package com.zalvivik.hlfengwo.haikangvidio.data;

import com.hikvision.vmsnetsdk.CameraInfo;

/**
 * 页面之间临时传递的数据：当前选中的摄像头。
 */
public class TempData {
	private static TempData ins = new TempData();
	private CameraInfo cameraInfo;

	public static TempData getIns() {
		return ins;
	}

	public CameraInfo getCameraInfo() {
		return cameraInfo;
	}

	public void setCameraInfo(CameraInfo cameraInfo) {
		this.cameraInfo = cameraInfo;
	}
}
