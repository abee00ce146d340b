/*
 * The single test start() does the whole run. It starts the server, points the client at it and
 * prepares permissions and location. It then builds the launcher screen and loops, draining the
 * main looper and switching screen to each newly started activity. When nothing new starts for 0.6
 * s, it calls act. act uses find, inSight and centre to choose a tap or a swipe, and touch plays
 * that out as motion events followed by a second of drawn frames. Only the final screen is printed
 * by printTexts and drawn to the file.
 */
package com.zalvivik.hlfengwo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvivik.hlfengwo.io.swagger.client.api.DefaultApi;
import com.zalvivik.hlfengwo.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.Predicate;

/**
 * The start command's host: runs the app in Robolectric on a phone-sized screen from the
 * manifest's launcher (through MyApplication), follows the screens it opens and, where a screen
 * waits for the user, acts as a first-time user would: swipes a full-screen pager to its last
 * page and taps its start button. It then prints the texts of the screen it reached and writes a
 * picture of it to target/screen.png. The replacement server (stubs/server) runs in the same JVM
 * on a free port, and the client's base address points at it. The device has location allowed and
 * a last known location (长春). Run it with
 * mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /** The button a first start ends on (the last intro page's 立即体验). */
    private static final String START_BUTTON = "immediately_experience_button";

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start(0);
        // Set before any activity is built, so client code that reads this property during startup
        // already sees the local server.
        System.setProperty(DefaultApi.BASE_PROPERTY, server.base());
        System.out.println("server: " + server.base());
        Application app = RuntimeEnvironment.getApplication();
        // A device always sets the native library folder, which Fresco's SoLoader reads.
        app.getApplicationInfo().nativeLibraryDir = Files.createTempDirectory("lib").toString();
        // Granted before the launcher activity is created, so permission checks made during its
        // setup already see both location permissions.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(125.32);
        here.setLatitude(43.82);
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // The class named in the launcher intent is loaded by name. setup() takes it through
        // create, start, post-create, resume and visible.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        // start.seconds defaults to 8, giving an 8000 ms window from now.
        long settleUntil = System.currentTimeMillis() + Long.getLong("start.seconds", 8) * 1000;
        // quietSince marks the last screen change or action. The loop below runs until
        // settleUntil, or while a dialog is showing, up to 10 s longer: 18 s in all with the
        // default.
        long quietSince = System.currentTimeMillis();
        // A screen still showing its loading dialog gets up to ten seconds more.
        while (System.currentTimeMillis() < settleUntil || (loading() && System.currentTimeMillis() < settleUntil + 10000)) {
            // Runs work posted to the main thread, including handler messages sent from background
            // threads since the last pass.
            shadowOf(Looper.getMainLooper()).idle();
            // Takes the oldest intent passed to startActivity off Robolectric's queue. Intents
            // without a component are consumed and not followed.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                System.out.println("start: " + screen.getClass().getSimpleName() + " -> "
                        + next.getComponent().getShortClassName());
                screen = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 600) {
                act(screen);
                quietSince = System.currentTimeMillis();
            }
            // Real time passes so that background threads, such as requests to the local server,
            // can make progress.
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        System.out.println("screen: " + screen.getClass().getName());
        printTexts(root);
        // The bitmap matches the decor view's laid-out size, about 720×1280 pixels on the
        // configured w360dp-h640dp-xhdpi screen.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument 100 does not change the picture.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
        server.stop();
    }

    /** A waiting screen: tap its start button once it is in sight, else swipe its pager on. */
    private static void act(Activity screen) {
        View root = screen.getWindow().getDecorView();
        // Resolves the id name at run time, so the tap works without a compile-time reference to
        // the generated id.
        int id = screen.getResources().getIdentifier(START_BUTTON, "id", screen.getPackageName());
        // The button must be fully in sight. While it sits on a page that is still scrolled partly
        // off screen it exists but fails inSight, and the pager is swiped instead.
        View button = find(root, v -> v.getId() == id && inSight(v));
        if (button != null) {
            System.out.println("tap: " + START_BUTTON);
            int[] at = centre(button);
            touch(root, at[0], at[1], at[0], at[1]);
            return;
        }
        // A pager is taken to be a view as wide as the root, at least three quarters as tall (960
        // px of 1280) and still able to scroll right. On the last page canScrollHorizontally(1) is
        // false, so no swipe is made.
        View pager = find(root, v -> v.getWidth() == root.getWidth() && v.getHeight() >= root.getHeight() * 3 / 4
                && v.canScrollHorizontally(1));
        if (pager != null) {
            System.out.println("swipe: " + pager.getClass().getSimpleName());
            int[] at = centre(pager);
            // Swipes right to left at the pager's vertical centre, from 90% to 10% of the width:
            // 648 to 72 px on a 720 px root.
            touch(root, root.getWidth() * 9 / 10, at[1], root.getWidth() / 10, at[1]);
        }
    }

    private static boolean loading() {
        // Only the most recently shown dialog counts, and only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    private static boolean inSight(View v) {
        Rect r = new Rect();
        // Requiring the visible rect to be as wide as the view rejects a view that is clipped
        // horizontally, as on a page still sliding in.
        return v.isShown() && v.getGlobalVisibleRect(r) && r.width() == v.getWidth();
    }

    private static int[] centre(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Window coordinates are used because the touches are dispatched to the decor view, whose
        // origin is the window's.
        return new int[] {at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2};
    }

    /** A finger down at one point, moving in steps to another, and up. */
    private static void touch(View root, float x0, float y0, float x1, float y1) {
        // Event times use uptimeMillis, the clock that Robolectric's looper advances.
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // Four MOVE steps 30 ms apart, then UP at 150 ms. From 648 to 72 the x values run 504,
        // 360, 216 and 72.
        for (int i = 1; i <= 4; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x1, y1, 0));
        // A second of frames, as a display draws them, lets the page settle.
        Canvas frame = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms give about one second of main-looper time, with a draw after each
        // frame.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(frame);
        }
    }

    /**
     * Depth-first search, parents before children. Subtrees that are not VISIBLE (INVISIBLE or
     * GONE) are skipped, and the first match wins.
     */
    private static View find(View view, Predicate<View> wanted) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (wanted.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), wanted);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Walks the tree in the same order as find and prints every non-empty TextView, which includes
     * buttons and edit boxes; hidden subtrees are skipped.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
