/*
 * Tests for the cameras on FielddetailsActivity. field logs in, opens field 1 with an optional
 * region_id, and waits until the carousel pager has pages. choose keeps tapping the first page,
 * idling the main looper after each tap, until an AlertDialog appears, which shows the camera tree
 * has loaded. The dialog has two items, with index 1 for playback, and clicking item which starts
 * the live or playback screen for the camera. Regions that fail or have no cameras produce toasts,
 * and tapping a page after that gives a connection-failure toast instead of the chooser.
 */
package com.zalvivik.hlfengwo.haikangvidio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.ScreenTest;
import com.zalvivik.hlfengwo.activity.FielddetailsActivity;
import com.zalvivik.hlfengwo.haikangvidio.live.LiveActivity;
import com.zalvivik.hlfengwo.haikangvidio.playback.PlayBackActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The field screen's cameras: the platform's tree, and a carousel camera opened live or played back. */
public class FieldCameraTest extends ScreenTest {

    private FielddetailsActivity field(Integer regionId) throws Exception {
        login("13800000001");
        Bundle b = new Bundle();
        b.putLong("fieldId", 1);
        // region_id is only put when it is given, so field(null) runs the screen without that
        // extra.
        if (regionId != null) {
            b.putInt("region_id", regionId);
        }
        FielddetailsActivity a = start(FielddetailsActivity.class, b);
        ViewPager pager = a.findViewById(R.id.viewpager);
        waitFor(() -> pager.getChildCount() > 0);
        return a;
    }

    /** Taps the first camera page until the tree has loaded and the chooser opens, then picks. */
    private Intent choose(int which) throws Exception {
        FielddetailsActivity a = field(null);
        ViewPager pager = a.findViewById(R.id.viewpager);
        // The tap sits inside the poll because a tap before the tree has loaded opens no dialog.
        // Each attempt taps again.
        waitFor(() -> {
            pager.getChildAt(0).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // The chooser must list exactly two entries, and the playback entry must be the second.
        assertEquals(2, chooser.getListView().getCount());
        assertEquals("回放", chooser.getListView().getAdapter().getItem(1));
        shadowOf(chooser).clickOnItem(which);
        return nextStarted(a);
    }

    @Test
    public void theTreesFailureAndEmptinessAreToasted() throws Exception {
        // Region 999 is expected to fail, with a toast that includes the id.
        field(999);
        waitForToast("获取监控资源失败：区域999不存在");
        // Region 12 is expected to load but hold no cameras.
        FielddetailsActivity empty = field(12);
        waitForToast("暂无监控资源");
        ((ViewPager) empty.findViewById(R.id.viewpager)).getChildAt(0).performClick();
        waitForToast("云台连接失败，请稍后再试");
    }

    @Test
    public void aCameraPageOpensLiveView() throws Exception {
        Intent live = choose(0);
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        // camera_id is passed as a string. Both choices open the first camera.
        assertEquals("10001", live.getStringExtra("camera_id"));
    }

    @Test
    public void aCameraPageOpensPlayback() throws Exception {
        Intent playback = choose(1);
        assertEquals(PlayBackActivity.class.getName(), playback.getComponent().getClassName());
        assertEquals("10001", playback.getStringExtra("camera_id"));
    }
}
