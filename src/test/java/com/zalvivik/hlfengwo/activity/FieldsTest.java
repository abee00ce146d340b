/*
 * Walks the farmer's field screens end to end against a test server: the field list, the alert
 * list, the field dashboard and its pickers, the sensor settings, and the reading history chart.
 * Several tests chain screens. A click records a started intent, open() builds the next activity
 * from that intent, and returnResult() feeds a finished picker's result back into its caller the
 * way the system would. dashboard() logs in and waits for the first point's three readings, so the
 * tests built on it start from a loaded screen. Stopping the server, or replacing its answer with
 * answer(), drives the failure and empty-data paths.
 */
package com.zalvivik.hlfengwo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.turing.pulltorefresh.PullToRefreshListView;
import com.zalvivik.customlibs.DataSubmitDialog;
import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.ScreenTest;
import com.zalvivik.hlfengwo.io.swagger.client.model.DkField;
import com.zalvivik.hlfengwo.io.swagger.client.model.WarnList;
import com.zalvivik.hlfengwo.sp.SpImp;
import com.zalvivik.hlfengwo.shangchuanduotupian.photogallery.ui.TestActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.view.LineChartView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FieldsTest extends ScreenTest {

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Looks up through the decor view so that activities, rows and dialog windows share one
     * lookup.
     */
    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Reads only the rows laid out as children, so the list must be tall enough to show every row
     * being compared.
     */
    private static List<String> texts(ListView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(text(list.getChildAt(i), id));
        }
        return out;
    }

    private static ListView rows(Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.pull_to_refresh_field)).getRefreshableView();
    }

    /** Opens the next screen the way the system would, from the intent the last one started. */
    private static <T extends Activity> T open(Class<T> cls, Activity from) {
        // The start may be recorded after the click returns, so the test waits for it instead of
        // reading it at once. nextStarted then consumes the intent, and the asserted class guards
        // against opening the wrong screen.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = nextStarted(from);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup() runs the full create, start and resume sequence, so the new screen loads its
        // data as it would on a device.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Hands a finished picker's result back to the screen that started it. */
    private static void returnResult(Activity picker, Activity to) {
        assertTrue(picker.isFinishing());
        // The picker's own intent stands in as the request intent. This is the same object the
        // caller started, so the caller's result handling sees a matching request.
        shadowOf(to).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The farmer's 示范田一号 (logged in), once its three shown readings are in. */
    private ActivityController<FielddetailsActivity> dashboard() throws Exception {
        login("13800000001");
        Bundle b = new Bundle();
        b.putLong("fieldId", 1);
        b.putString("fieldName", "示范田一号");
        ActivityController<FielddetailsActivity> c = Robolectric.buildActivity(FielddetailsActivity.class,
                new Intent(app, FielddetailsActivity.class).putExtras(b)).setup();
        ListView values = c.get().findViewById(R.id.value_listview);
        // The dashboard is ready when its readings list shows three rows, one for each reading
        // shown for the first point.
        waitFor(() -> values.getChildCount() == 3);
        return c;
    }

    @Test
    public void myFieldsOpenTheirAlertsOrDashboardAndAFailedLoadIsToasted() throws Exception {
        login("13800000001");
        FieldListActivity a = start(FieldListActivity.class, null);
        ListView list = rows(a);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(List.of("示范田一号", "东岗大豆田"), texts(list, R.id.name_textview));
        // The alert count in the row's label comes from the field's unread alerts, and only the
        // first field has one.
        assertEquals("警报(1)", text(list.getChildAt(0), R.id.warn_textview));

        list.getChildAt(0).findViewById(R.id.warn_textview).performClick();
        assertEquals(1L, open(FieldWarnListActivity.class, a).getIntent().getLongExtra("fieldId", 0));
        // Tapping the row body, rather than a label, opens the dashboard, and the field's id and
        // name travel with the intent.
        list.getChildAt(1).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent details = nextStarted(a);
        assertEquals(FielddetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(2L, details.getLongExtra("fieldId", 0));
        assertEquals("东岗大豆田", details.getStringExtra("fieldName"));
        assertEquals("咨询(1)", text(list.getChildAt(0), R.id.answer_textview));
        list.getChildAt(0).findViewById(R.id.answer_textview).performClick();
        assertEquals(1L, open(QensonListActiviy.class, a).getIntent().getLongExtra("dk_id", 0));

        // With the server stopped, a fresh list screen shows the network toast instead of rows.
        server.stop();
        start(FieldListActivity.class, null);
        waitForToast("网络不给力，请稍后再试");
    }

    @Test
    public void alertsComeTenAPageAndATapMarksOneRead() throws Exception {
        String key = login("13800000001");
        // Ten extra alerts on top of the seeded two fill the first page exactly. The full list is
        // then twelve, so exactly one load-more is needed.
        for (int i = 0; i < 10; i++) {
            server.store().addWarning(1, "东区监测点空气湿度偏高" + i, "2026-10-" + (10 + i) + " 08:00");
        }
        Bundle b = new Bundle();
        b.putLong("fieldId", 1);
        FieldWarnListActivity a = start(FieldWarnListActivity.class, b);
        ListView list = rows(a);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        // A full first page must not show the all-loaded toast. That toast is kept for a page that
        // comes back short.
        assertNull(ShadowToast.getTextOfLatestToast());

        list.setSelection(9);
        // The drag is repeated inside the wait because one drag may not trigger loading more
        // before the list settles at its end.
        waitFor(() -> {
            dragUp(a.findViewById(R.id.pull_to_refresh_field));
            return list.getAdapter().getCount() == 12;
        });
        waitForToast("已经加载完所有数据");

        list.setSelection(0);
        waitFor(() -> list.getFirstVisiblePosition() == 0 && list.getChildCount() > 0);
        // The view is captured before the click so that its colour can be checked after the row is
        // marked read.
        TextView first = list.getChildAt(0).findViewById(R.id.warn_content);
        list.getChildAt(0).performClick();
        // The alert is marked read on the server, which is checked through the store, and the
        // row's text turns to the read colour.
        waitFor(() -> ((WarnList) server.store().call("WarnList", Map.of("key", key, "fieldId", "1")))
                .getResults().get(0).getIsReaded());
        assertEquals(0xFF777777, first.getCurrentTextColor());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The same tap opens a dialog that shows the alert's full text.
        assertEquals("警报", text(dialog.getWindow().getDecorView(), com.bridge.customlibs.R.id.title));
        assertEquals("东区监测点空气温度低于5℃，注意防冻。", text(dialog.getWindow().getDecorView(), com.bridge.customlibs.R.id.main));
    }

    @Test
    public void theDashboardShowsTheFirstPointItsDevicesAndReadings() throws Exception {
        FielddetailsActivity a = dashboard().get();
        assertEquals("示范田一号", text(a, R.id.title_textview));
        assertEquals("监测点：东区监测点", text(a, R.id.where_textview));
        assertEquals(List.of("空气温度", "空气湿度", "风向"), texts(a.findViewById(R.id.value_listview), R.id.name_textview));
        // The viewpager has one page per device picture and the radio group has one indicator per
        // page, so the two counts must match.
        assertEquals(3, ((ViewPager) a.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals(3, ((RadioGroup) a.findViewById(R.id.radiogroup)).getChildCount());

        Bundle demo = new Bundle();
        demo.putLong("fieldId", 2);
        demo.putString("fieldName", "东岗大豆田");
        // The "shifantian" extra marks the field as a demo field. Its dashboard loads a different
        // monitoring point and hides the point selector.
        demo.putString("shifantian", "4");
        new SpImp(app).setData("");
        FielddetailsActivity home = start(FielddetailsActivity.class, demo);
        waitFor(() -> ((ListView) home.findViewById(R.id.value_listview)).getChildCount() == 3);
        assertEquals("监测点：岗上监测点", text(home, R.id.where_textview));
        assertEquals(View.GONE, home.findViewById(R.id.select_layout).getVisibility());
    }

    @Test
    public void readingsThatFailToLoadAreToasted() {
        server.stop();
        Bundle b = new Bundle();
        b.putLong("fieldId", 1);
        start(FielddetailsActivity.class, b);
        waitForToast("暂无数据");
    }

    @Test
    public void switchingThePointReloadsDevicesAndReadings() throws Exception {
        FielddetailsActivity a = dashboard().get();
        a.findViewById(R.id.right_button).performClick();
        JianCeDianActivity picker = open(JianCeDianActivity.class, a);
        ListView points = picker.findViewById(R.id.listview);
        waitFor(() -> points.getChildCount() == 2);
        assertEquals(List.of("东区监测点", "西区监测点"), texts(points, R.id.content_textview));
        // Choosing the second point finishes the picker. Only the returned result makes the
        // dashboard reload devices and readings for that point.
        points.getChildAt(1).performClick();
        waitFor(picker::isFinishing);
        returnResult(picker, a);

        ListView values = a.findViewById(R.id.value_listview);
        waitFor(() -> texts(values, R.id.name_textview).equals(List.of("空气温度", "土壤湿度")));
        assertEquals("监测点：西区监测点", text(a, R.id.where_textview));
        // The chosen point has one device picture, so the pager shrinks to one page.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    @Test
    public void theChosenSensorsAreSavedAndShownOnReturn() throws Exception {
        ActivityController<FielddetailsActivity> c = dashboard();
        c.get().findViewById(R.id.allvalue_button).performClick();
        SetListActivity set = open(SetListActivity.class, c.get());
        assertEquals("设置参数", text(set, R.id.title_textview));
        ListView list = rows(set);
        waitFor(() -> list.getChildCount() == 4);
        // Rows 1 and 2 toggle two sensors, and the save then shows a success dialog whose confirm
        // closes the settings screen.
        list.getChildAt(1).performClick();
        list.getChildAt(2).performClick();
        set.findViewById(R.id.right_button).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("保存成功", text(dialog, com.bridge.customlibs.R.id.main));
        dialog.findViewById(com.bridge.customlibs.R.id.sure).performClick();
        assertTrue(set.isFinishing());

        // The dashboard reloads its readings on resume, and that is how the saved selection
        // reaches it. Here the soil sensor now shows between the air ones.
        c.pause().resume();
        ListView values = c.get().findViewById(R.id.value_listview);
        waitFor(() -> texts(values, R.id.name_textview).equals(List.of("空气温度", "土壤湿度", "风向")));
    }

    @Test
    public void helpOpensTheComposerForTheField() throws Exception {
        FielddetailsActivity a = dashboard().get();
        a.findViewById(R.id.help_button).performClick();
        Intent ask = nextStarted(a);
        assertEquals(TestActivity.class.getName(), ask.getComponent().getClassName());
        // The composer opens in the ask mode (extra 0), and the field id is passed as an int,
        // although the dashboard received it as a long.
        assertEquals(0, ask.getIntExtra("askOrshare", -1));
        assertEquals(1, ask.getIntExtra("fieldId", -1));
    }

    private ShujuActiviy history() throws Exception {
        FielddetailsActivity a = dashboard().get();
        ListView values = a.findViewById(R.id.value_listview);
        // The wind direction row has no history, so tapping it only toasts and opens nothing. That
        // is why the next started intent comes from the first row.
        values.getChildAt(2).performClick();
        waitForToast("风向暂无历史数据");
        values.getChildAt(0).performClick();
        ShujuActiviy h = open(ShujuActiviy.class, a);
        waitFor(() -> h.findViewById(R.id.line_chart).getVisibility() == View.VISIBLE);
        return h;
    }

    private static int points(ShujuActiviy h) {
        // Counts the values on the chart's first line only, which is the series the history
        // assertions check.
        return ((LineChartView) h.findViewById(R.id.line_chart)).getLineChartData().getLines().get(0).getValues().size();
    }

    /** Picks a date in the l1 (start) or l2 (end) picker and confirms it. */
    private static void pick(ShujuActiviy h, int field, Calendar day) {
        // Clicking the date field opens a date dialog. The date is set on its picker and
        // confirmed, and only then does the chosen date take effect.
        h.findViewById(field).performClick();
        DataSubmitDialog d = (DataSubmitDialog) ShadowDialog.getLatestDialog();
        d.getDatepicker().updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        d.getSure_button().performClick();
    }

    @Test
    public void aReadingOpensItsHistoryForTheDatesPicked() throws Exception {
        ShujuActiviy h = history();
        assertEquals("空气温度", text(h, R.id.title_textview));
        assertEquals("示范田一号:东区监测点", text(h, R.id.name));
        ListView summary = h.findViewById(R.id.listview);
        waitFor(() -> summary.getChildCount() == 3);
        assertEquals("最高空气温度", text(summary.getChildAt(0), R.id.name_textview));
        // The default range gives at least 28 points, one for each day shown.
        assertTrue(points(h) >= 28);

        Calendar start = Calendar.getInstance();
        // A start nine days back through today covers ten days, from -9 to 0, so the chart must
        // redraw with ten points.
        start.add(Calendar.DAY_OF_MONTH, -9);
        pick(h, R.id.l1, start);
        h.findViewById(R.id.chaxun_button).performClick();
        waitFor(() -> h.findViewById(R.id.line_chart).getVisibility() == View.VISIBLE && points(h) == 10);

        Calendar later = Calendar.getInstance();
        // An end date 20 days back falls before the start date 9 days back, so the query is
        // refused with a toast instead of being sent.
        later.add(Calendar.DAY_OF_MONTH, -20);
        pick(h, R.id.l2, later);
        h.findViewById(R.id.chaxun_button).performClick();
        waitForToast("开始日期不能晚于结束日期");
    }

    @Test
    public void theHistorySwitchesToAnotherSensor() throws Exception {
        ShujuActiviy h = history();
        assertEquals("切换数据", text(h, R.id.right_button));
        h.findViewById(R.id.right_button).performClick();
        QieHuanShuJuActivity picker = open(QieHuanShuJuActivity.class, h);
        ListView list = picker.findViewById(R.id.listview);
        waitFor(() -> list.getChildCount() == 3);
        assertEquals(List.of("空气温度", "空气湿度", "风向"), texts(list, R.id.content_textview));
        list.getChildAt(1).performClick();
        waitFor(picker::isFinishing);
        returnResult(picker, h);

        ListView summary = h.findViewById(R.id.listview);
        // After the switch, the summary and the title follow the new sensor, and the wait lasts
        // until the summary's first row names the humidity maximum.
        waitFor(() -> summary.getChildCount() == 3 && text(summary.getChildAt(0), R.id.name_textview).equals("最高空气湿度"));
        assertEquals("空气湿度", text(h, R.id.title_textview));
    }

    @Test
    public void theFieldPickerReturnsTheChosenField() {
        DkField field = new DkField();
        field.setFieldId(2L);
        field.setFieldName("东岗大豆田");
        Bundle b = new Bundle();
        // The field list comes in as a Serializable ArrayList extra. The picker loads no fields
        // itself.
        b.putSerializable("fieldList", new ArrayList<>(List.of(field)));
        SelectFieldActivity picker = start(SelectFieldActivity.class, b);
        ListView list = picker.findViewById(R.id.listview);
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        waitFor(picker::isFinishing);
        // A pick finishes with result code 11. The id comes back as an int extra, although the
        // field holds it as a long.
        assertEquals(11, shadowOf(picker).getResultCode());
        assertEquals("东岗大豆田", shadowOf(picker).getResultIntent().getStringExtra("field_name"));
        assertEquals(2, shadowOf(picker).getResultIntent().getIntExtra("fieldId", 0));
    }

    @Test
    public void aFailedRefreshOfTheAlertsClosesItsHeader() throws Exception {
        login("13800000001");
        Bundle b = new Bundle();
        b.putLong("fieldId", 1);
        FieldWarnListActivity a = start(FieldWarnListActivity.class, b);
        waitFor(() -> rows(a).getAdapter() != null);
        server.stop();
        PullToRefreshListView pull = a.findViewById(R.id.pull_to_refresh_field);
        pullDown(pull);
        // A refresh that fails must still end the refreshing state, or the header would stay open.
        waitFor(() -> !pull.isRefreshing());
    }

    @Test
    public void aSaveThatFailsOrComesBeforeTheListIsNotShownAsSaved() throws Exception {
        ActivityController<FielddetailsActivity> c = dashboard();
        c.get().findViewById(R.id.allvalue_button).performClick();
        SetListActivity set = open(SetListActivity.class, c.get());
        waitFor(() -> rows(set).getChildCount() == 4);
        server.stop();
        set.findViewById(R.id.right_button).performClick();
        // A save that fails toasts the network error, does not show the success dialog, and keeps
        // the screen open so the choice can be retried.
        waitForToast("网络不给力，请稍后再试");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(set.isFinishing());

        // This second settings screen opens while the server is down, so its list never loads. A
        // save tapped before the list exists must do nothing at all.
        SetListActivity unloaded = Robolectric.buildActivity(SetListActivity.class, set.getIntent()).setup().get();
        unloaded.findViewById(R.id.right_button).performClick();
        assertFalse(unloaded.isFinishing());
    }

    @Test
    public void aHistoryAnswerWithoutListsDrawsAnEmptyChart() throws Exception {
        // Every request gets an answer with an error code of 0 but no data lists. The history
        // screen must still draw its chart, with zero points.
        answer(path -> "{\"error\":{\"code\":0,\"msg\":\"\"}}");
        Bundle b = new Bundle();
        b.putString("type", "AT");
        b.putString("sjname", "空气温度");
        b.putLong("dk_id", 1);
        ShujuActiviy h = start(ShujuActiviy.class, b);
        waitFor(() -> points(h) == 0);
    }
}
