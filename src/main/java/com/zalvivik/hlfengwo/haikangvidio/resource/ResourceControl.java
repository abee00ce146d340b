/*
 * Fetches one level of the platform's resource tree per call through VMSNetSDK and reports it to
 * the MsgCallback set by setCallback. Each call fills a new list, and send turns the SDK's boolean
 * result into the matching success or failure code.
 */
package com.zalvivik.hlfengwo.haikangvidio.resource;

import android.util.Log;

import com.hikvision.vmsnetsdk.CameraInfo;
import com.hikvision.vmsnetsdk.ControlUnitInfo;
import com.hikvision.vmsnetsdk.RegionInfo;
import com.hikvision.vmsnetsdk.VMSNetSDK;
import com.zalvivik.hlfengwo.haikangvidio.callback.MsgCallback;
import com.zalvivik.hlfengwo.haikangvidio.constants.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 向监控平台请求资源树（控制中心 → 区域 → 摄像头），结果经MsgCallback.onMsg交回。
 * 失败时UIUtil.getErrorDesc()给出原因。
 */
public class ResourceControl {
	/** 控制中心列表，data为List<ControlUnitInfo> */
	public static final int GET_CTRL_UNIT_LIST_SUCCESS = 0;
	public static final int GET_CTRL_UNIT_LIST_FAILED = 1;
	/** 控制中心下的区域列表，data为List<RegionInfo> */
	public static final int GET_REGION_LIST_SUCCESS = 5;
	public static final int GET_REGION_LIST_FAILED = 6;
	/** 区域下的摄像头列表，data为List<CameraInfo> */
	public static final int GET_CAMERA_LIST_SUCCESS = 9;
	public static final int GET_CAMERA_LIST_FAILED = 10;

	private MsgCallback mCallback;

	public void setCallback(MsgCallback callback) {
		mCallback = callback;
	}

	/**
	 * 获取资源列表，在调用者的线程上执行。
	 * @param pResType 1: 控制中心pId下的区域, 2: 区域pId下的摄像头, 3: 首次获取全部（第一级控制中心）
	 */
	public void reqResList(int pResType, int pId) {
		VMSNetSDK sdk = VMSNetSDK.getInstance();
		Log.i(Constants.LOG_TAG, "reqResList type:" + pResType + " id:" + pId);
		if (1 == pResType) {
			List<RegionInfo> regions = new ArrayList<RegionInfo>();
			// Example: reqResList(1, 4) asks for the regions under control unit 4 and ends in
			// onMsg(5, regions) or onMsg(6, null).
			send(sdk.getRegionListFromCtrlUnit(pId, regions), GET_REGION_LIST_SUCCESS, GET_REGION_LIST_FAILED, regions);
		} else if (2 == pResType) {
			List<CameraInfo> cameras = new ArrayList<CameraInfo>();
			send(sdk.getCameraListFromRegion(pId, cameras), GET_CAMERA_LIST_SUCCESS, GET_CAMERA_LIST_FAILED, cameras);
		} else {
			// Any type other than 1 or 2 lands here, not just 3, and asks for the units under
			// parent 0.
			List<ControlUnitInfo> units = new ArrayList<ControlUnitInfo>();
			send(sdk.getControlUnitList(0, units), GET_CTRL_UNIT_LIST_SUCCESS, GET_CTRL_UNIT_LIST_FAILED, units);
		}
	}

	private void send(boolean ok, int successId, int failedId, List list) {
		// With no callback set the result is dropped; on failure the list handed to the SDK is
		// never passed on.
		if (mCallback != null) {
			mCallback.onMsg(ok ? successId : failedId, ok ? list : null);
		}
	}
}
