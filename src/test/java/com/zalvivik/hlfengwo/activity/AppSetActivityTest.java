/*
 * Tests the settings screen and the screens it opens against the per-test server. These are the
 * account row, the cache size and clearing, the version check and APK download through
 * DownloadService, log-out, the password change with its validation and confirm dialog, feedback
 * and the about page. Cache files are written before the screen starts, and app versions are
 * changed on the package info before each start. Tests that need a session log in with the seed
 * account 13800000001 and pass the personal-info result as the "results" extra.
 */
package com.zalvivik.hlfengwo.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.ScreenTest;
import com.zalvivik.hlfengwo.server.ApiServer;
import com.zalvivik.hlfengwo.sp.SpImp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** Settings and the screens it opens: password, feedback, about, version update. */
public class AppSetActivityTest extends ScreenTest {

    /**
     * Logs in, then fetches the personal info with the returned key and passes it as the "results"
     * extra.
     */
    private AppSetActivity openLoggedIn() throws Exception {
        Bundle extras = new Bundle();
        extras.putSerializable("results", api.apiPersonalInfoPost(login("13800000001")));
        return start(AppSetActivity.class, extras);
    }

    /**
     * Clicks a settings row and builds the activity from the intent that click started.
     * nextStarted removes the intent, so each click is read once.
     */
    private static <T extends Activity> T openRow(Activity set, int row, Class<T> cls) {
        set.findViewById(row).performClick();
        return Robolectric.buildActivity(cls, nextStarted(set)).setup().get();
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * Creates missing parent folders and writes a file of that many zero bytes.
     */
    private static void write(File file, int bytes) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[bytes]);
    }

    @Test
    public void showsTheAccountAndTheCacheSize() throws Exception {
        // 2560 bytes is 2.5 × 1024, shown as "2.5k". The file exists before start, when the size
        // is shown.
        write(new File(app.getCacheDir(), "page.tmp"), 2560);
        AppSetActivity a = openLoggedIn();
        assertEquals("13800000001", text(a.findViewById(R.id.zhanghao_textview)));
        assertEquals("2.5k", text(a.findViewById(R.id.datasize_textview)));
    }

    @Test
    public void clearingTheCacheEmptiesTheCacheFolders() throws Exception {
        // 4096 + 1024 = 5120 bytes across the internal and external caches, shown as 5k. The file
        // in the img subfolder counts too.
        write(new File(app.getCacheDir(), "img/a.png"), 4096);
        write(new File(app.getExternalCacheDir(), "b.tmp"), 1024);
        AppSetActivity a = start(AppSetActivity.class, null);
        a.findViewById(R.id.clear_layout).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("清理缓存", text(d.findViewById(R.id.title)));
        assertEquals("缓存共5k,确定清理吗？", text(d.findViewById(R.id.main)));
        d.findViewById(R.id.sure_textview).performClick();
        // Zero entries means subfolders such as img are removed, not only the files in them.
        assertEquals(0, app.getCacheDir().list().length);
        assertEquals(0, app.getExternalCacheDir().list().length);
        assertEquals("0k", text(a.findViewById(R.id.datasize_textview)));
        // A new screen shows 0k too, so the size is read again from the emptied folders.
        assertEquals("0k", text(start(AppSetActivity.class, null).findViewById(R.id.datasize_textview)));
    }

    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        // The service is created by hand and registered as the binder for bindService on
        // DownloadService, so the screen binds to this instance.
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DownloadService.class), service.get().onBind(new Intent()));
        AppSetActivity a = start(AppSetActivity.class, null);
        waitForToast("发现新版本1.1");
        assertEquals(View.VISIBLE, a.findViewById(R.id.upapp_imageview).getVisibility());
        a.findViewById(R.id.appup_layout).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("版本更新", text(d.findViewById(R.id.title)));
        assertEquals("新版本V1.1", text(d.findViewById(R.id.main)));
        d.findViewById(R.id.sure_textview).performClick();
        // The click only records the start request. The test then runs startCommand itself with
        // that intent.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(server.base() + "/files/hlfengwo-1.1.apk", started.getStringExtra("apkUrl"));
        service.withIntent(started).startCommand(0, 1);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installed file must match the server's bundled APK resource byte for byte.
        try (InputStream in = ApiServer.class.getResourceAsStream("files/hlfengwo-1.1.apk")) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        }
    }

    @Test
    public void sameVersionOffersNoUpdate() {
        // Set before start to the same version the server offers, so no update is found.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1";
        AppSetActivity a = start(AppSetActivity.class, null);
        // No toast appears here, so a log line under "newVersionCode" marks the end of the check.
        waitFor(() -> !ShadowLog.getLogsForTag("newVersionCode").isEmpty());
        assertEquals(View.GONE, a.findViewById(R.id.upapp_imageview).getVisibility());
        a.findViewById(R.id.appup_layout).performClick();
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logOutClosesTheSessionAndHidesTheRow() throws Exception {
        AppSetActivity a = openLoggedIn();
        // The key is read before log-out, so the server can be asked about it afterwards.
        String key = new SpImp(app).getData();
        // Waits until the version check has answered before logging out.
        waitFor(() -> a.findViewById(R.id.upapp_imageview).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.outlogin_layout).performClick();
        waitFor(a::isFinishing);
        SpImp sp = new SpImp(app);
        assertEquals("", sp.getData());
        assertFalse(sp.getIs_login() || sp.getIs_firstlogin());
        // Code -1 for the old key shows the session was closed on the server too.
        assertEquals(Integer.valueOf(-1), api.apiPersonalInfoPost(key).getError().getCode());
        AppSetActivity again = start(AppSetActivity.class, null);
        // With no session stored, a new settings screen hides the log-out row.
        assertEquals(View.GONE, again.findViewById(R.id.outlogin_layout).getVisibility());
    }

    /**
     * Sets all three password fields and taps the submit button, so each call is one full attempt.
     */
    private static void fill(Activity a, String old, String pw, String repeat) {
        ((EditText) a.findViewById(R.id.old_edittext)).setText(old);
        ((EditText) a.findViewById(R.id.new_edittext)).setText(pw);
        ((EditText) a.findViewById(R.id.repeat_edittext)).setText(repeat);
        a.findViewById(R.id.do_button).performClick();
    }

    /**
     * Takes the latest dialog, checks its question and taps its "sure" view, a different id from
     * the cache dialog's sure_textview.
     */
    private static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("确定修改密码吗？", text(d.findViewById(R.id.main)));
        d.findViewById(R.id.sure).performClick();
    }

    @Test
    public void changePasswordAfterConfirming() throws Exception {
        EidtePassWordActivity a = openRow(openLoggedIn(), R.id.edit_password_layout, EidtePassWordActivity.class);
        fill(a, "", "654321", "654321");
        assertEquals("原密码不能为空", ShadowToast.getTextOfLatestToast());
        fill(a, "123456", "", "654321");
        // An empty new password and an empty repeat both give this same message.
        assertEquals("新密码不能为空", ShadowToast.getTextOfLatestToast());
        fill(a, "123456", "654321", "");
        assertEquals("新密码不能为空", ShadowToast.getTextOfLatestToast());
        fill(a, "123456", "654321", "654321");
        confirm();
        // The screen finishes as soon as the change is confirmed, and the success toast comes
        // later, when the server answers.
        assertTrue(a.isFinishing());
        waitForToast("密码修改成功");
        // Logging in with the new password proves the server stored it.
        assertNotNull(api.apiLoginPost("13800000001", "654321", 1, "1.0").getKey());
    }

    @Test
    public void wrongOldPasswordShowsTheServersAnswer() throws Exception {
        EidtePassWordActivity a = openRow(openLoggedIn(), R.id.edit_password_layout, EidtePassWordActivity.class);
        fill(a, "111111", "654321", "654321");
        confirm();
        waitForToast("原密码错误");
        // The old password still logs in, so nothing was changed.
        assertNotNull(api.apiLoginPost("13800000001", "123456", 1, "1.0").getKey());
    }

    @Test
    public void feedbackCountsCharactersAndSubmits() {
        FanKuiActivity a = openRow(start(AppSetActivity.class, null), R.id.report_layout, FanKuiActivity.class);
        ((EditText) a.findViewById(R.id.edittext)).setText("浇水过多");
        // "浇水过多" is 4 characters, so 96 of 100 are left.
        assertEquals("96/100", text(a.findViewById(R.id.view)));
        a.findViewById(R.id.do_button).performClick();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void aboutOpensTheAboutPageOfTheConfiguredServer() throws Exception {
        AppSetActivity a = start(AppSetActivity.class, null);
        a.findViewById(R.id.about_layout).performClick();
        ShadowActivity.IntentForResult it = shadowOf(a).getNextStartedActivityForResult();
        // The about page is opened for a result with request code 10.
        assertEquals(10, it.requestCode);
        Activity page = Robolectric.buildActivity(WebViewActivity.class, it.intent).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(server.base() + "/jsp/html/about.html", url);
        // Downloads the loaded URL from the test server to check the page it serves.
        try (InputStream in = new java.net.URL(url).openStream()) {
            String html = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            assertTrue(html.contains("智慧农业") && html.contains("版本 1.1"));
        }
    }

    @Test
    public void versionsCompareSegmentBySegmentAndIgnoreASuffix() {
        // 1.0.1 against 1.1: the first parts tie at 1, then 0 < 1, so 1.1 is newer.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0.1";
        AppSetActivity a = start(AppSetActivity.class, null);
        waitForToast("发现新版本1.1");
        assertEquals(View.VISIBLE, a.findViewById(R.id.upapp_imageview).getVisibility());
        // The "-debug" suffix is ignored, so this equals 1.1 and no update is offered.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1-debug";
        AppSetActivity same = start(AppSetActivity.class, null);
        // Both screens in this test log under the tag, so the second check is done when the count
        // reaches 2.
        waitFor(() -> ShadowLog.getLogsForTag("newVersionCode").size() == 2);
        assertEquals(View.GONE, same.findViewById(R.id.upapp_imageview).getVisibility());
    }

    @Test
    public void aPasswordChangeWithoutNetworkSaysSo() throws Exception {
        EidtePassWordActivity a = openRow(openLoggedIn(), R.id.edit_password_layout, EidtePassWordActivity.class);
        // Stopped after the screen opened, so only the change request fails to connect.
        server.stop();
        fill(a, "123456", "654321", "654321");
        confirm();
        waitForToast("网络不给力，请稍后再试");
    }
}
