/*
 * Reuses LiveActivity's stream handling for recordings. The camera always comes from the platform
 * query, never from TempData. The stream address is built from the platform's playback url for
 * that camera, and the status texts use 回放.
 */
package com.zalvivik.hlfengwo.haikangvidio.playback;

import com.dalsabex.mcrsdk.rtsp.PlaybackInfo;
import com.hikvision.vmsnetsdk.CameraInfo;
import com.hikvision.vmsnetsdk.VMSNetSDK;
import com.zalvivik.hlfengwo.haikangvidio.live.LiveActivity;

/**
 * 录像回放。按"camera_id"向监控平台查询摄像头和它的录像地址，
 * 打开时经RtspClient开始回放，离开（onDestroy）时停止，状态显示在status_textview。
 */
public class PlayBackActivity extends LiveActivity {

	@Override
	protected String mode() {
		return "回放";
	}

	@Override
	protected CameraInfo findCamera(String cameraId) {
		return VMSNetSDK.getInstance().getCameraInfo(cameraId);
	}

	/** 录像流地址 */
	@Override
	protected String streamUrl(CameraInfo info) {
		VMSNetSDK sdk = VMSNetSDK.getInstance();
		PlaybackInfo playbackInfo = new PlaybackInfo();
		playbackInfo.setMagIp(sdk.getMagIp());
		playbackInfo.setMagPort(sdk.getMagPort());
		playbackInfo.setPlaybackUrl(sdk.getPlaybackUrl(info.getId()));
		return mRtspClient.generatePlaybackUrl(playbackInfo);
	}
}
