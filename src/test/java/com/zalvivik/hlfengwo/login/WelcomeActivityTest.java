/*
 * Tests WelcomeActivity routing. With no saved session it starts the intro. With a session the
 * server still accepts it starts MainTabActivity. With a key the server has already logged out, it
 * clears the saved session and shows the intro. The intro test swipes the
 * IntroductoryPagesActivity pager with synthesized touch events, checks the page index after each
 * swipe, then taps the button on the last page. next polls for the started intent and returns its
 * class name.
 */
package com.zalvivik.hlfengwo.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.zalvivik.hlfengwo.MainTabActivity;
import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.ScreenTest;
import com.zalvivik.hlfengwo.sp.SpImp;

import org.junit.Test;

import java.time.Duration;

public class WelcomeActivityTest extends ScreenTest {

    private static String next(Activity a) {
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return nextStarted(a).getComponent().getClassName();
    }

    /** A finger swipe from right to left across the pager. */
    private static void swipe(ViewPager pager) {
        // Every event shares the down time t. Event times step by 30 ms during the moves and end
        // at t + 150 on release.
        long t = SystemClock.uptimeMillis();
        float w = pager.getWidth(), y = pager.getHeight() / 2f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
        for (int i = 1; i <= 4; i++) {
            // x falls by 20% of the width per step: 0.7, 0.5, 0.3 and 0.1 of the width for i = 1
            // to 4, starting from 0.9 at down.
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE, w * (0.9f - 0.2f * i), y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, w * 0.1f, y, 0));
        // Running a second of main-looper time lets the page settle animation finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pager.computeScroll(); // the page settles
    }

    @Test
    public void aFirstStartShowsTheIntroWhoseLastPageOpensTheTabs() {
        WelcomeActivity welcome = start(WelcomeActivity.class, null);
        assertEquals(IntroductoryPagesActivity.class.getName(), next(welcome));
        // The welcome screen finishes after starting the intro. The intro is then started by the
        // test itself, since only the intent was recorded.
        waitFor(welcome::isFinishing);
        IntroductoryPagesActivity intro = start(IntroductoryPagesActivity.class, null);
        ViewPager pager = intro.findViewById(R.id.guidePages);
        // Three swipes from page 0 reach page 3, the page that holds the
        // immediately_experience_button.
        for (int page = 1; page <= 3; page++) {
            swipe(pager);
            assertEquals(page, pager.getCurrentItem());
        }
        pager.findViewById(R.id.immediately_experience_button).performClick();
        assertEquals(MainTabActivity.class.getName(), next(intro));
        assertTrue(intro.isFinishing());
    }

    @Test
    public void aSavedSessionGoesStraightToTheTabs() throws Exception {
        login("13800000001");
        WelcomeActivity welcome = start(WelcomeActivity.class, null);
        assertEquals(MainTabActivity.class.getName(), next(welcome));
        assertTrue(new SpImp(app).getIs_login());
    }

    @Test
    public void aSessionTheServerNoLongerKnowsIsClearedAndTheIntroShows() throws Exception {
        login("13800000001");
        // The server ends the session, but SpImp still holds the key, so the welcome screen has to
        // notice the key is stale.
        api.apiLogoutPost(new SpImp(app).getData(), 1, "1.0");
        WelcomeActivity welcome = start(WelcomeActivity.class, null);
        assertEquals(IntroductoryPagesActivity.class.getName(), next(welcome));
        SpImp sp = new SpImp(app);
        assertFalse(sp.getIs_login());
        assertFalse(sp.getIs_firstlogin());
        // The saved key is reset to an empty string, and both flags are cleared.
        assertEquals("", sp.getData());
    }
}
