/*
 * Starts the live-stream test when the activity is created, and stops it when the activity is
 * destroyed, then calls the client's initLib.
 */
package com.dalsabex.mcrsdk.test;

import android.app.Activity;
import android.os.Bundle;

import com.dalsabex.mcrsdk.rtsp.RtspClient;
import com.zalvivik.hlfengwo.R;

/**
 * RtspClient demo
 */
public class TestActivity extends Activity {
    /**
     * Set in onCreate; onDestroy dereferences it without a null check.
     */
    RtspClientTest rtspClientTest = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rtsp_test);
        // Streaming starts right after the layout is set.
        TestRtspClient();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //停止取流
        rtspClientTest.TestStopRealPlay();
        RtspClient.initLib();
    }

    /**
     * RtspClient测试入口
     */
    private void TestRtspClient() {
        rtspClientTest = new RtspClientTest();
        //开启实时流
        rtspClientTest.TestStartRealPlay();
    }
}
