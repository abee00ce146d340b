package com.dalsabex.mcrsdk.test;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalsabex.mcrsdk.rtsp.RtspClient;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {
    /**
     * Compares whole messages, so the entry must equal the expected text exactly, not merely
     * contain it.
     */
    private static boolean logged(String text) {
        return ShadowLog.getLogsForTag("RtspClientTest").stream().anyMatch(l -> l.msg.equals(text));
    }

    /**
     * Polls at most 100 times, 50 ms apart, so the wait is about 5 seconds. The final assert makes
     * a timeout fail the test instead of returning quietly.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void demoOpensStartsAndStops() throws Exception {
        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).setup();
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        assertTrue(((ImageView) content.getChildAt(0)).getDrawable() != null);
        waitFor(() -> logged("opt:" + RtspClient.RTSPCLIENT_MSG_PLAYING));
        assertTrue(ShadowLog.getLogsForTag("RtspClientTest").stream().anyMatch(l -> l.msg.startsWith("liveUrl:rtsp://")));
        controller.destroy();
        waitFor(() -> logged("opt:" + RtspClient.RTSPCLIENT_MSG_STOPPED));
    }
}
