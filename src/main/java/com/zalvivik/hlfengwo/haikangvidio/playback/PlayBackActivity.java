package com.zalvivik.hlfengwo.haikangvidio.playback;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.dalsabex.mcrsdk.rtsp.PlaybackInfo;
import com.dalsabex.mcrsdk.rtsp.RtspClient;
import com.dalsabex.mcrsdk.rtsp.RtspClientCallback;
import com.hikvision.vmsnetsdk.CameraInfo;
import com.hikvision.vmsnetsdk.VMSNetSDK;
import com.zalvivik.hlfengwo.R;

/**
 * 录像回放。按"camera_id"向监控平台查询摄像头和它的录像地址，
 * 打开时经RtspClient开始回放，离开（onDestroy）时停止，状态显示在status_textview。
 */
public class PlayBackActivity extends Activity {
	private TextView title_textview;
	private TextView status_textview;
	private RtspClient mRtspClient = RtspClient.getInstance();
	/** 取流引擎，-1表示没有开始取流 */
	private int iEngineIndex = -1;

	/** what为取流引擎报告的状态 */
	Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case RtspClient.RTSPCLIENT_MSG_PLAYING:
				status_textview.setText("正在回放…");
				break;
			case RtspClient.RTSPCLIENT_MSG_STOPPED:
				status_textview.setText("已停止");
				break;
			case RtspClient.RTSPCLIENT_MSG_FAILED:
				status_textview.setText("回放失败");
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
			handler.sendEmptyMessage(iType);
		}

		@Override
		public void onDataCallBack(int dataHandle, int iDataType, byte[] pData, int dataSize, int dataTimeStamp, int iFourCC, int iUser) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_playback);
		title_textview = (TextView) findViewById(R.id.title_textview);
		status_textview = (TextView) findViewById(R.id.status_textview);
		CameraInfo info = VMSNetSDK.getInstance().getCameraInfo(getIntent().getStringExtra("camera_id"));
		if (info == null) {
			status_textview.setText("找不到该摄像头");
			return;
		}
		title_textview.setText(info.getName());
		startPlayback(info);
	}

	/** 开始取录像流 */
	private void startPlayback(CameraInfo info) {
		VMSNetSDK sdk = VMSNetSDK.getInstance();
		PlaybackInfo playbackInfo = new PlaybackInfo();
		playbackInfo.setMagIp(sdk.getMagIp());
		playbackInfo.setMagPort(sdk.getMagPort());
		playbackInfo.setPlaybackUrl(sdk.getPlaybackUrl(info.getId()));
		final String playbackUrl = mRtspClient.generatePlaybackUrl(playbackInfo);
		iEngineIndex = mRtspClient.createRtspClientEngine(callback, 3);
		status_textview.setText("正在连接…");
		new Thread() {
			public void run() {
				mRtspClient.startRtspProc(iEngineIndex, playbackUrl, "", "");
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
