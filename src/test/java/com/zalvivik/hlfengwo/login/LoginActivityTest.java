/*
 * Tests for LoginActivity, driven through submit, which fills both fields and clicks the button. A
 * good login finishes the screen and leaves SpImp holding the key, the role and the logged-in
 * flags. It also leaves the "jpush" preferences holding the mobile as alias and the role as the
 * only tag. Blank input is refused with a toast at once, a wrong password with the server's
 * message, and an unreachable server with the network toast; none of these finish the screen or
 * set the login flag. The agreement link starts a web screen that loads a bundled asset.
 */
package com.zalvivik.hlfengwo.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;
import android.widget.EditText;

import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.ScreenTest;
import com.zalvivik.hlfengwo.activity.AgreementWebViewActivity;
import com.zalvivik.hlfengwo.sp.SpImp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

public class LoginActivityTest extends ScreenTest {

    private static void submit(LoginActivity a, String mobile, String password) {
        ((EditText) a.findViewById(R.id.user_edittext)).setText(mobile);
        ((EditText) a.findViewById(R.id.password_edittext)).setText(password);
        // submit does not wait; callers wait for the toast or for the screen to finish.
        a.findViewById(R.id.login_button).performClick();
    }

    @Test
    public void logInKeepsTheSessionAndRegistersThePushAlias() throws Exception {
        LoginActivity a = start(LoginActivity.class, null);
        submit(a, "13800000001", "123456");
        // The screen finishing is the sign that the asynchronous login has completed.
        waitFor(a::isFinishing);
        SpImp sp = new SpImp(app);
        // sp.getData() holds the session key: passing it to the server returns the same mobile.
        assertEquals("13800000001", api.apiPersonalInfoPost(sp.getData()).getAccountInfo().getMobile());
        assertEquals("3", sp.getRole());
        assertTrue(sp.getIs_login() && sp.getIs_firstlogin());
        SharedPreferences push = app.getSharedPreferences("jpush", 0);
        assertEquals("13800000001", push.getString("alias", null));
        assertEquals(Collections.singleton("3"), push.getStringSet("tags", null));
    }

    @Test
    public void blankFieldsAndAWrongPasswordAreRefused() {
        LoginActivity a = start(LoginActivity.class, null);
        // A username of only a space counts as blank. That toast is shown at once, so it is read
        // without waiting.
        submit(a, " ", "123456");
        assertEquals("用户名或密码不能为空", ShadowToast.getTextOfLatestToast());
        submit(a, "13800000001", "000000");
        waitForToast("密码错误");
        assertFalse(a.isFinishing());
        assertFalse(new SpImp(app).getIs_login());
    }

    @Test
    public void agreementLinkShowsTheBundledPage() throws Exception {
        LoginActivity a = start(LoginActivity.class, null);
        a.findViewById(R.id.yonghuxieyi_textview).performClick();
        Intent it = nextStarted(a);
        assertEquals(AgreementWebViewActivity.class.getName(), it.getComponent().getClassName());
        // The captured intent is used to build the web screen, so it receives exactly the extras
        // the login screen sent.
        Activity page = Robolectric.buildActivity(AgreementWebViewActivity.class, it).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals("file:///android_asset/agreement.html", url);
        // The asset URL prefix is stripped to get the asset path, and the bundled file must exist
        // and contain the agreement heading.
        try (InputStream in = app.getAssets().open(url.substring("file:///android_asset/".length()))) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("用户协议"));
        }
    }

    @Test
    public void aLoginThatCannotReachTheServerSaysSoAndDoesNotLogIn() {
        LoginActivity a = start(LoginActivity.class, null);
        // The first wrong-password round trip shows the server was reachable, so the later network
        // toast can only come from stopping it.
        submit(a, "13800000001", "000000");
        waitForToast("密码错误");
        server.stop();
        submit(a, "13800000001", "123456");
        waitForToast("网络不给力，请稍后再试");
        assertFalse(a.isFinishing());
        assertFalse(new SpImp(app).getIs_login());
    }
}
