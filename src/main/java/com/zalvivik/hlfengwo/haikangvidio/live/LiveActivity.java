/*
 * Looks up a camera, starts an RTSP stream for it on a background thread, and shows the engine's
 * status in status_textview. On onDestroy it stops the stream from another background thread.
 * mode, findCamera and streamUrl are the steps a subclass can replace. The engine's callback
 * reaches the views only through handler.
 */
package com.zalvivik.hlfengwo.haikangvidio.live;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.dalsabex.mcrsdk.rtsp.LiveInfo;
import com.dalsabex.mcrsdk.rtsp.RtspClient;
import com.dalsabex.mcrsdk.rtsp.RtspClientCallback;
import com.hikvision.vmsnetsdk.CameraInfo;
import com.hikvision.vmsnetsdk.VMSNetSDK;
import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.haikangvidio.data.TempData;

/**
 * 实时预览。摄像头取自TempData（与"camera_id"相同时），否则按"camera_id"向监控平台查询。
 * 打开时经RtspClient开始取流，离开（onDestroy）时停止取流，状态显示在status_textview。
 * 回放界面（PlayBackActivity）只换了摄像头的来源、流地址和状态用语。
 */
public class LiveActivity extends Activity {
	private TextView title_textview;
	private TextView status_textview;
	protected RtspClient mRtspClient = RtspClient.getInstance();
	/** 取流引擎，-1表示没有开始取流 */
	private int iEngineIndex = -1;

	/** what为取流引擎报告的状态 */
	Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			// Overriding dispatchMessage updates the text before normal handling. This Handler is
			// created while the activity object is constructed on the main thread, so these view
			// updates run there.
			switch (msg.what) {
			case RtspClient.RTSPCLIENT_MSG_PLAYING:
				status_textview.setText("正在" + mode() + "…");
				break;
			case RtspClient.RTSPCLIENT_MSG_STOPPED:
				status_textview.setText("已停止");
				break;
			case RtspClient.RTSPCLIENT_MSG_FAILED:
				status_textview.setText(mode() + "失败");
				break;
			default:
				break;
			}
			super.dispatchMessage(msg);
		}
	};

	private RtspClientCallback callback = new RtspClientCallback() {
		@Override
		public void onMessageCallBack(int ihandle, int iType, int iError, int iPlayHandler, int iUserData) {
			// Runs on the engine's thread. Only iType is forwarded, as the message code, so the
			// error and handle values are dropped.
			handler.sendEmptyMessage(iType);
		}

		@Override
		public void onDataCallBack(int dataHandle, int iDataType, byte[] pData, int dataSize, int dataTimeStamp, int iFourCC, int iUser) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live);
		title_textview = (TextView) findViewById(R.id.title_textview);
		status_textview = (TextView) findViewById(R.id.status_textview);
		CameraInfo info = findCamera(getIntent().getStringExtra("camera_id"));
		// Without a camera no engine is created, iEngineIndex stays -1, and onDestroy has nothing
		// to stop.
		if (info == null) {
			status_textview.setText("找不到该摄像头");
			return;
		}
		title_textview.setText(info.getName());
		startStream(streamUrl(info));
	}

	/** 状态用语 */
	protected String mode() {
		return "预览";
	}

	/** 摄像头：TempData里的（与cameraId相同时），否则向监控平台查询 */
	protected CameraInfo findCamera(String cameraId) {
		CameraInfo info = TempData.getIns().getCameraInfo();
		// Example: TempData holds camera A. An intent with camera_id A reuses it, while camera_id
		// B, or an empty TempData, falls back to the platform query.
		if (info == null || !info.getId().equals(cameraId)) {
			info = VMSNetSDK.getInstance().getCameraInfo(cameraId);
		}
		return info;
	}

	/** 实时流地址 */
	protected String streamUrl(CameraInfo info) {
		VMSNetSDK sdk = VMSNetSDK.getInstance();
		LiveInfo liveInfo = new LiveInfo();
		liveInfo.setMagIp(sdk.getMagIp());
		liveInfo.setMagPort(sdk.getMagPort());
		liveInfo.setCameraIndexCode(info.getId());
		return mRtspClient.generateLiveUrl(liveInfo);
	}

	/** 开始取流 */
	private void startStream(final String url) {
		// The engine index is kept so onDestroy stops this same engine.
		iEngineIndex = mRtspClient.createRtspClientEngine(callback, 3);
		status_textview.setText("正在连接…");
		new Thread() {
			public void run() {
				mRtspClient.startRtspProc(iEngineIndex, url, "", "");
			}
		}.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (iEngineIndex != -1) {
			//停止取流
			new Thread() {
				public void run() {
					mRtspClient.stopRtspProc(iEngineIndex);
				}
			}.start();
		}
	}
}
