/*
 * Exercises the shared RTSP client by building a live-view descriptor and a playback descriptor,
 * turning each into a URL and logging the result. Starting real play creates an engine with a
 * callback and stores its index in a shared field. It then generates the live URL and starts
 * streaming on a background thread. Stopping reads that stored index on another background thread,
 * so start must run before stop or the index passed is still -1.
 */
package com.dalsabex.mcrsdk.test;

import android.util.Log;

import com.dalsabex.mcrsdk.rtsp.LiveInfo;
import com.dalsabex.mcrsdk.rtsp.PlaybackInfo;
import com.dalsabex.mcrsdk.rtsp.RtspClient;
import com.dalsabex.mcrsdk.rtsp.RtspClientCallback;

/**
 * RtspClient测试类
 */
public class RtspClientTest {
    private static final String TAG = "RtspClientTest";

    /**
     * Holds -1 until TestStartRealPlay stores the index returned by createRtspClientEngine.
     */
    private int iEngineIndex = -1;

    /**
     * Singleton instance, so every test method here talks to the same client.
     */
    private RtspClient mRtspClient = RtspClient.getInstance();


    /**
     * 生成测试用例
     */
    public String TestGenerateLiveUrl() {
        LiveInfo rCameraInfo = new LiveInfo();
        rCameraInfo.setMagIp("10.64.49.194");
        rCameraInfo.setMagPort(554);
        rCameraInfo.setCameraIndexCode("00000001001310000083");
        rCameraInfo.setCascadeFlag(0);
        rCameraInfo.setStreamType(0);
        rCameraInfo.setMcuNetID(1);
        rCameraInfo.setDeviceNetID(1);
        rCameraInfo.setToken("YOUR_TOKEN");
        rCameraInfo.setiPriority(50);
        rCameraInfo.setIsInternet(1);
        rCameraInfo.setbTranscode(true);
        rCameraInfo.setResolution(3);
        rCameraInfo.setFramerate(15);
        rCameraInfo.setBitrate(128);
        rCameraInfo.setVideotype(2);
        rCameraInfo.setSystemformat(1);

        String liveUrl = mRtspClient.generateLiveUrl(rCameraInfo);
        // Null and empty are both treated as failure, but the value is still logged and returned
        // unchanged to the caller.
        if(liveUrl == null || liveUrl.equals("")) {
            //liveUrl 生成失败
            Log.e(TAG, "generateLiveUrl fail");
        }
        Log.d(TAG, "liveUrl:" + liveUrl);
        return liveUrl;
    }


    public void TestGeneratePlaybackUrl() {
        PlaybackInfo playbackInfo = new PlaybackInfo();
        playbackInfo.setMagIp("10.64.49.26");
        playbackInfo.setMagPort(554);
        playbackInfo.setPlaybackUrl("rtsp://10.64.48.19:6404/vod/0/111/vrm/dvr;vrmhp=10.64.48.19:6303;session=YOUR_SESSION_ID");

        playbackInfo.setToken("abcdefghijklmn");

        // The result is only logged; nothing is returned, so callers cannot see a failure.
        String playbackUrl = mRtspClient.generatePlaybackUrl(playbackInfo);
        if(playbackUrl == null || playbackUrl.equals("")) {
            //playbackUrl 生成失败
            Log.e(TAG, "generateLiveUrl fail");
        }
        Log.d(TAG, "playbackUrl:" + playbackUrl);
    }


    /**
     * 开启RtspClient引擎，开始取出实时流
     */
    public void TestStartRealPlay() {
        //1、创建RtspClient回调
        RtspClientCallback rCameraLiveCallback = new RtspClientCallback() {

            @Override
            public void onMessageCallBack(int ihandle, int iType, int iError, int iPlayHandler, int iUserData) {
                // Only the message type is logged; the error code and handles are ignored.
                Log.d(TAG, "opt:" + iType);
            }

            // Stream data is received and discarded.
            @Override
            public void onDataCallBack(int dataHandle, int iDataType, byte[] pData, int dataSize, int dataTimeStamp, int iFourCC, int iUser) {
            }
        };

        //2、创建RtspClient引擎
        iEngineIndex = mRtspClient.createRtspClientEngine(rCameraLiveCallback, 3);

        //3、获取实时流URL，并连接服务器取流
        new Thread(){
            // URL generation and startRtspProc run off the calling thread; iEngineIndex was
            // assigned before start(), so this thread sees the engine just created.
            public void run() {
                String liveUrl = TestGenerateLiveUrl();
                //开始取流
                boolean bRet = mRtspClient.startRtspProc(iEngineIndex, liveUrl, "admin", "YOUR_PASSWORD");
                // Failure is only logged; the engine is not released here.
                if(false == bRet) {
                    //执行失败！
                    Log.e(TAG, "RtspClient startRtspProc fail");
                }
            }
        }.start();
    }

    /**
     * 停止取流
     */
    public void TestStopRealPlay() {
        // The caller returns before stopRtspProc has finished.
        new Thread(){
            public void run() {
                //停止取流
                mRtspClient.stopRtspProc(iEngineIndex);
            }
        }.start();
    }
}
