/*
 * Tests ResourceControl and the live and playback screens directly against VMSNetSDK, without the
 * ScreenTest base. The callback records every message id into ids and every payload into data.
 * request calls reqResList and returns the last payload, so each step depends on the callback
 * having run before reqResList returns. The tree test walks from control units (type 3) to regions
 * (type 1) to cameras (type 2), then asks for unknown parents and checks the null payload and
 * UIUtil's error text. The screen test opens each screen by intent, waits for its status text,
 * then drives the lifecycle down and waits for the stopped status.
 */
package com.zalvivik.hlfengwo.haikangvidio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.hikvision.vmsnetsdk.CameraInfo;
import com.hikvision.vmsnetsdk.ControlUnitInfo;
import com.hikvision.vmsnetsdk.RegionInfo;
import com.hikvision.vmsnetsdk.VMSNetSDK;
import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.haikangvidio.data.TempData;
import com.zalvivik.hlfengwo.haikangvidio.live.LiveActivity;
import com.zalvivik.hlfengwo.haikangvidio.playback.PlayBackActivity;
import com.zalvivik.hlfengwo.haikangvidio.resource.ResourceControl;
import com.zalvivik.hlfengwo.haikangvidio.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HaikangVidioTest {
    /**
     * These are instance fields and JUnit creates a new instance for each test, so both lists
     * start empty.
     */
    private final List<Integer> ids = new ArrayList<>();
    private final List<Object> data = new ArrayList<>();

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 100 times with 50 ms sleeps, about five seconds in all, idling the main
        // looper each time so posted work runs. The final assert fails if the condition never
        // held.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private Object request(ResourceControl rc, int type, int id) {
        rc.reqResList(type, id);
        // If reqResList did not call back before returning, this returns an earlier payload, or
        // throws when data is still empty.
        return data.get(data.size() - 1);
    }

    @Test
    public void eachLevelAnswersWithItsListAndAnUnknownParentFails() {
        ResourceControl rc = new ResourceControl();
        rc.setCallback((msgId, d) -> { ids.add(msgId); data.add(d); });
        List<?> units = (List<?>) request(rc, 3, 0);
        String unitId = ((ControlUnitInfo) units.get(0)).getControlUnitID();
        // Ids come back as strings and are parsed to int to serve as the parent id for the next
        // level.
        List<?> regions = (List<?>) request(rc, 1, Integer.parseInt(unitId));
        String regionId = ((RegionInfo) regions.get(0)).getRegionID();
        List<?> cameras = (List<?>) request(rc, 2, Integer.parseInt(regionId));
        List<String> cameraIds = new ArrayList<>();
        for (Object c : cameras) {
            cameraIds.add(((CameraInfo) c).getId());
        }
        assertEquals(List.of("10001", "10002", "10003"), cameraIds);
        // An unknown region id gives a null payload and an error description that contains the id.
        assertNull(request(rc, 1, 999));
        assertTrue(UIUtil.getErrorDesc().contains("999"));
        assertNull(request(rc, 2, 998));
        assertTrue(UIUtil.getErrorDesc().contains("998"));
        // Five requests give five message ids in call order: three successful levels followed by
        // two failures.
        assertEquals(List.of(0, 5, 9, 6, 10), ids);
    }

    private void opensAndStops(Class<? extends Activity> screen, String cameraId, String playing) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("camera_id", cameraId);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        Activity activity = controller.get();
        TextView status = activity.findViewById(R.id.status_textview);
        // The title must equal the SDK's name for the camera_id given in the intent.
        assertEquals(VMSNetSDK.getInstance().getCameraInfo(cameraId).getName(),
                ((TextView) activity.findViewById(R.id.title_textview)).getText().toString());
        waitFor(() -> playing.equals(status.getText().toString()));
        // The screen is taken through pause, stop and destroy in that order. The stopped status is
        // then polled because stopping can finish after destroy returns.
        controller.pause().stop().destroy();
        waitFor(() -> "已停止".equals(status.getText().toString()));
    }

    @Test
    public void liveViewAndPlaybackStartOnOpeningAndStopOnLeaving() throws Exception {
        // TempData is given camera 10002 before the live screen opens; the playback screen
        // receives 10003 only through its intent.
        TempData.getIns().setCameraInfo(VMSNetSDK.getInstance().getCameraInfo("10002"));
        opensAndStops(LiveActivity.class, "10002", "正在预览…");
        opensAndStops(PlayBackActivity.class, "10003", "正在回放…");
    }
}
