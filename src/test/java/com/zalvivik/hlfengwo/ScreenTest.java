/*
 * Starts a fresh ApiServer on a free port before each test, puts its base URL in the system
 * property DefaultApi.BASE_PROPERTY and stops it afterwards. Subclasses log in through the real
 * API, store the session as the app does, start activities with extras and then synchronise with
 * worker threads. waitFor and answered run the main looper until posted work shows up, and settle
 * simply sleeps. answer() swaps the base URL to a second stub server whose responses come from a
 * function of the path.
 */
package com.zalvivik.hlfengwo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.sun.net.httpserver.HttpServer;
import com.zalvivik.hlfengwo.io.swagger.client.api.DefaultApi;
import com.zalvivik.hlfengwo.io.swagger.client.model.LoginResult;
import com.zalvivik.hlfengwo.server.ApiServer;
import com.zalvivik.hlfengwo.sp.SpImp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

/**
 * Base of the screen tests: a fresh replacement server per test, the client pointed at it, and
 * the small steps a user takes (log in, open a screen, pull, wait for the answer).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    /**
     * Port 0 lets the system pick a free port, so each test gets its own server.
     */
    protected ApiServer server;
    /** A second server that answer() points the client at, stopped after the test. */
    private HttpServer other;
    protected final DefaultApi api = new DefaultApi();
    protected Application app;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0);
        // Set before any screen starts, so this test's requests go to its own server.
        System.setProperty(DefaultApi.BASE_PROPERTY, server.base());
        app = RuntimeEnvironment.getApplication();
        // Gives the application an existing, empty native library folder in a new temp directory.
        app.getApplicationInfo().nativeLibraryDir = Files.createTempDirectory("lib").toString();
    }

    @After
    public void stopServer() {
        server.stop();
        // Only set when answer() was called during the test.
        if (other != null) {
            other.stop(0);
        }
    }

    /**
     * Points the client at a second loopback server that answers each call with body(path), or
     * with the server error 服务器忙 where that gives null.
     */
    protected void answer(Function<String, String> body) throws IOException {
        other = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        other.createContext("/", ex -> {
            String json = body.apply(ex.getRequestURI().getPath());
            // A null from body becomes an error response with code 1 and message 服务器忙. The status
            // stays 200 either way.
            byte[] bytes = (json != null ? json : "{\"error\":{\"code\":1,\"msg\":\"服务器忙\"}}").getBytes(StandardCharsets.UTF_8);
            // The body length is known, so the response is sent with a fixed Content-Length.
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        other.start();
        // Replaces the URL set in startServer. The main server keeps running but gets no further
        // calls from the client.
        System.setProperty(DefaultApi.BASE_PROPERTY, "http://127.0.0.1:" + other.getAddress().getPort());
    }

    /** Logs in with the seed password and keeps the session as LoginActivity does. */
    protected String login(String mobile) throws Exception {
        // Always uses the seed password "123456". The returned key is stored as the session data
        // and is also returned, so tests can call the API as that user.
        LoginResult result = api.apiLoginPost(mobile, "123456", 1, "1.0");
        SpImp sp = new SpImp(app);
        sp.setData(result.getKey());
        sp.setRole(String.valueOf(result.getUserRole()));
        sp.setIs_login(true);
        sp.setIs_firstlogin(true);
        return result.getKey();
    }

    protected <T extends Activity> T start(Class<T> cls, Bundle extras) {
        Intent intent = new Intent(app, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // setup() takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper until the condition holds (the server answers on worker threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // Allows 10 seconds. The looper is idled before each check so callbacks posted by workers
        // run first. After the deadline the test fails.
        long until = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > until) {
                fail("timed out waiting");
            }
            SystemClock.sleep(50);
        }
    }

    /** Waits until the screen's worker has posted message what, then runs it. */
    protected static void answered(Handler handler, int what) {
        long until = System.currentTimeMillis() + 10000;
        // Does not idle while waiting, so the message stays queued until it is seen. The single
        // idle then runs it and anything queued alongside it.
        while (!handler.hasMessages(what)) {
            if (System.currentTimeMillis() > until) {
                fail("timed out waiting");
            }
            SystemClock.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the requests that cannot reach the server fail and their answers be handled. */
    protected static void settle() throws InterruptedException {
        // A fixed one-second wait with no condition, for requests that must fail rather than
        // answer.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static Intent nextStarted(Activity activity) {
        // Removes the intent from the shadow's list, so a second call gives the next one or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A finger drag from (x, fromY) to (x, toY) on the view. */
    protected static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        // All four events share downTime t and x = 10. The midpoint move splits the drag into two
        // steps, 50 ms apart.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    /** Pull-to-refresh: a pull down from the top. */
    protected static void pullDown(View view) {
        // From y 20 down to y 500, 480 pixels downward.
        drag(view, 20, 500);
    }

    /** Load more: a drag up that ends with the last row in view. */
    protected static void dragUp(View view) {
        // From y 500 up to y 20, the reverse of pullDown.
        drag(view, 500, 20);
    }
}
