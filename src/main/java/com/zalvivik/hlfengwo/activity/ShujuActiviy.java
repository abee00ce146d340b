/*
 * Shows the history of one reading for a monitoring point as a scrollable line chart with a
 * summary list below it. The date range starts one month before today and ends today. run()
 * fetches the range on a background thread and posts message 16; the handler turns the returned
 * history into x-axis labels and points, draws the chart and fills the list. The start and end
 * dates are picked in a shared dialog, and the query button clears the chart and fetches again.
 * Choosing another data type on the switch screen changes type and fetches again. The point and
 * label lists only grow, so every path that fetches again clears them first.
 */
package com.zalvivik.hlfengwo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvivik.customlibs.DataSubmitDialog;
import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.adapter.HisAdapter;
import com.zalvivik.hlfengwo.base.BaseActivity;
import com.zalvivik.hlfengwo.io.swagger.client.api.DefaultApi;
import com.zalvivik.hlfengwo.io.swagger.client.model.DataHistory;
import com.zalvivik.hlfengwo.io.swagger.client.model.DataHistoryResult;
import com.zalvivik.hlfengwo.io.swagger.client.model.StringResp;
import com.zalvivik.hlfengwo.log.Loger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;

public class ShujuActiviy extends BaseActivity implements View.OnClickListener {

    private String TAG = "ShujuActiviy";
    private Context c;
    //图表
    private LineChartView lineChart;

    LinearLayout l1;
    LinearLayout l2;
    /**
     * History rows from the last successful result; their order sets the x positions of the points
     * and labels.
     */
    private List<DataHistory> zhexian = null;

    HisAdapter hisadapter;
    private String jiance_id;//从上一个页面传过来的检测点id
    private String dk_name;//从上一个页面带过来的当前页面顶部要显示的 城市地块名
    private String name_jiance;//从上一个页面带过来的检测点名字
    private String dk_id2;//地块ID
    private String key;
    private String sjname;
    ListView listview;
    DataSubmitDialog datesubmitdialog;

    /**
     * getAxisPoints and getAxisXLables append to both lists and never clear them, so callers must
     * clear them before calling run() again.
     */
    private List<PointValue> mPointValues = new ArrayList<PointValue>();//所有的点
    private List<AxisValue> mAxisXValues = new ArrayList<AxisValue>();//x轴集合

    LinearLayout left_button;
    private Button chaxun_button;
    private TextView name;
    private TextView title_textview, right_button, date_textview1, date_textview2;
    private Thread myNet;
    /**
     * year and day hold the date chosen in either picker, and month1 holds its zero-based month as
     * DatePicker uses it. month stays the one-based current month, used only for the first end
     * date.
     */
    private int year;
    private int day;
    private int month1;
    private int month;
    /**
     * Data type sent with the history request; it is replaced when the switch screen returns
     * result code 1.
     */
    private String type;

    /**
     * Start and end of the query range as year-month-day text without zero padding; for month 5
     * and day 3 the text ends in -5-3. run() sends these exact strings.
     */
    String stra;
    String strb;

    /**
     * Bound to the main thread's looper when it is constructed, so the chart and list updates for
     * message 16 run there.
     */
    Handler handler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            // Closes the progress dialog for every message, so a failed fetch does not leave it
            // showing.
            customProDialog.dismiss();
            if (msg.what == 16) myNet = null;// 发来结果的线程已做完，下一次查询不被它挡住
            switch (msg.what) {

                case 16:
                    Bundle data2 = msg.getData();
                    String errors2 = data2.getString("value");
                    String code = data2.getString("code");
                    // The worker fills value only when the server reports a nonzero code. A null
                    // result object throws inside the worker and leaves both the bundle and obj
                    // empty. It then arrives here with hmodel null, and nothing is drawn.
                    if (errors2 == null) {
                        DataHistoryResult hmodel = (DataHistoryResult) msg.obj;
                        if (hmodel != null) {
                            // A null history list becomes an empty one, so the axis loops run zero
                            // times and the chart is drawn with no points.
                            zhexian = hmodel.getDataHistoryList() != null ? hmodel.getDataHistoryList() : new ArrayList<DataHistory>();
                            Loger.e("9999999999999", zhexian.toString());
                            // Labels and points must be built before initLineChart, which reads
                            // mPointValues and mAxisXValues.
                            getAxisXLables();//获取x轴的标注
                            getAxisPoints();//获取坐标点
                            initLineChart();//初始化

                            final List<StringResp> smodel = hmodel.getSummaryInfos();
                            Loger.e("smodel", (smodel == null ? 0 : smodel.size()) + "");
                            if (smodel != null) {
                                // The adapter is rebuilt from the new summary list on each result.
                                hisadapter = new HisAdapter(c, handler, smodel);
                                listview.setAdapter(hisadapter);

                            }
                        }
                    } else {
                        Loger.e("errors1", errors2);
                        Loger.e("code", code);
                        customProDialog.dismiss();
                        ToToast(errors2);
                    }
                    break;

            }
            super.dispatchMessage(msg);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        // Expects the starting intent to carry extras. dk_id is read as a long, so when it is
        // absent it becomes "0".
        jiance_id = getIntent().getExtras().getString("jiance_id");
        key = getIntent().getExtras().getString("key");
        sjname = getIntent().getExtras().getString("sjname");

        dk_name = getIntent().getExtras().getString("dk_name");//城市，地块，大棚名字

        type = getIntent().getExtras().getString("type");

        name_jiance = getIntent().getExtras().getString("name_jiance");//检测点名字
        dk_id2 = String.valueOf(getIntent().getExtras().getLong("dk_id"));//地块id

        findViewById();
        setListener();
        customProDialog.showProDialog("获取数据中");
        run();
    }


    /**
     * 初始化LineChart的一些设置
     */
    private void initLineChart() {

        Line line = new Line(mPointValues).setColor(Color.parseColor("#00b05e"));
        //将点列表转化为一条线
        //转化为线的类型
        List<Line> lines = new ArrayList<Line>();

        line.setShape(ValueShape.CIRCLE);
        line.setCubic(true);//曲线是否平滑

        line.setStrokeWidth(1);//曲线的宽度
        line.setFilled(true);//是否填充曲线的面积
        line.setHasLabels(false);//曲线的数据坐标是否加粗，即数据是否凸显

        line.setHasLines(true);//是否用直线显示。如果为false 则没有曲线只有点显示

        line.setHasPoints(false);//是否显示圆点，如果为false 则没有原点
        lines.add(line);
        LineChartData data = new LineChartData();
        data.setLines(lines);
        Axis axisX = new Axis();//x轴

        axisX.setHasTiltedLabels(true);//x轴坐标旋转
        axisX.setTextColor(Color.parseColor("#D6D6D9"));
        axisX.setTextSize(7);//设置字体大小

        axisX.setMaxLabelChars(10);//坐标标签最多显示的字符数
        axisX.setValues(mAxisXValues);//填充X轴的坐标名称
        data.setAxisXBottom(axisX);//x轴在底部

        axisX.setHasLines(true); //x 轴分割线

        Axis axisY = new Axis();  //Y轴
        axisY.setTextSize(7);
        data.setAxisYLeft(axisY);  //Y轴设置在左边
        axisY.setMaxLabelChars(5);

        //设置行为属性，支持缩放、滑动以及平移
        lineChart.setInteractive(true);
        lineChart.setZoomType(ZoomType.HORIZONTAL);
        lineChart.setMaxZoom((float) 3);//最大放大比例
        lineChart.setLineChartData(data);
        lineChart.setVisibility(View.VISIBLE);

        //视图大小的调整
        Viewport v = new Viewport(lineChart.getMaximumViewport());
        v.left = 0;
        v.right = 7;
        lineChart.setCurrentViewport(v);

    }

    /**
     * X 轴的显示
     */
    private void getAxisXLables() {
        for (int i = 0; i < zhexian.size(); i++) {
            // substring(5) drops the first five characters. For a date that starts with a
            // four-digit year and a dash, this leaves the month and day. Each history date needs
            // at least five characters, or substring throws on the main thread.
            String dateLabel = zhexian.get(i).getHistoryDate().substring(5);
            Loger.e("aaaaaa",dateLabel);

            // Label i is placed at x = i, the same x as point i in getAxisPoints.
            mAxisXValues.add(new AxisValue(i).setLabel(dateLabel));
        }
    }

    /**
     * 图表的每个点的显示
     */
    private void getAxisPoints() {
        for (int i = 0; i < zhexian.size(); i++) {
            // The x value of a point is the row index, not a time, so rows are spaced evenly
            // whatever gap lies between their dates.
            mPointValues.add(new PointValue(i, zhexian.get(i).getValue().floatValue()));
        }
    }


    private void run() {

        customProDialog.showProDialog("获取数据中");
        // No new thread starts while an earlier fetch thread is alive; the dialog shown above then
        // closes with that thread's message.
        if (myNet == null || !myNet.isAlive()) {
            myNet = new Thread(new Runnable() {
                @Override
                public void run() {
                    final Message rmsg = handler.obtainMessage();
                    Bundle data = new Bundle();
                    DefaultApi apiInstance = new DefaultApi();    //采用swagger
                    DataHistoryResult results = null;
                    try {

                        // Uses the current stra and strb, so dates picked since the last fetch
                        // take effect here.
                        results = apiInstance.apiDataHistoryPost(key, dk_id2, type, stra, strb, jiance_id);

                        // The code is compared as text against "0"; only a nonzero code puts value
                        // and code into the bundle.
                        if (results.getError() != null && !results.getError().getCode().toString().equals("0")) {
                            String errors =  new String(results.getError().getMsg());

                            data.putString("value", errors);
                            data.putString("code", results.getError().getCode().toString());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Sent even when the call threw, so the handler always closes the dialog and
                    // clears myNet.
                    Message msg = handler.obtainMessage();
                    msg.what = 16;
                    msg.obj = results;
                    msg.setData(data);
                    handler.sendMessage(msg);
                }
            });
            myNet.start();
        }
    }


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_shujujilu);
    }

    @Override
    public void findViewById() {
        c = this;
        Calendar calendar = Calendar.getInstance();//获得日历实例
        // Calendar.MONTH is zero-based. month is the one-based month for strb, and month1 keeps
        // the raw value for the pickers. stra is the same day one month back (in January, December
        // of the previous year; the month's last day where that day does not exist).
        int nowmonth = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);
        month = nowmonth + 1;
        month1 = nowmonth;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        Loger.e("yyyyyyyyyyyyy",""+year);

        strb = year + "-" + month + "-" + day;
        calendar.add(Calendar.MONTH, -1);
        stra = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);


        // The dialog style is looked up by name at run time; getIdentifier returns 0 when no style
        // named MyDialog exists.
        datesubmitdialog = new DataSubmitDialog(ShujuActiviy.this, getResources().getIdentifier("MyDialog", "style", getPackageName()));
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        lineChart = (LineChartView) findViewById(R.id.line_chart);
        l1 = (LinearLayout) findViewById(R.id.l1);
        l2 = (LinearLayout) findViewById(R.id.l2);
        title_textview = (TextView) findViewById(R.id.title_textview);
        date_textview1 = (TextView) findViewById(R.id.date_textview1);
        name = (TextView) findViewById(R.id.name);
        chaxun_button = (Button) findViewById(R.id.chaxun_button);
        date_textview2 = (TextView) findViewById(R.id.date_textview2);
        date_textview1.setText(stra);
        // Shows the same text as strb.
        date_textview2.setText(year + "-" + month + "-" + day);
        right_button = (TextView) findViewById(R.id.right_button);
        left_button = (LinearLayout) findViewById(R.id.left_button);
        listview = (ListView) findViewById(R.id.listview);
        title_textview.setText(sjname);
        right_button.setText("切换数据");

        name.setText(dk_name + ":" + name_jiance);


    }

    @Override
    public void setListener() {
        left_button.setOnClickListener(this);
        chaxun_button.setOnClickListener(this);
        right_button.setOnClickListener(this);
        l1.setOnClickListener(this);
        l2.setOnClickListener(this);
    }

    @Override
    public AjaxParams getJSONObject() throws JSONException {
        return null;
    }

    @Override
    public void Jump_intent(Class<?> cla, Bundle mBundle) {

    }

    private void JumpForResult(Class cla, int requestcode, Bundle mBundle) {
        Intent intent = new Intent(this, cla);
        if (mBundle != null) {
            intent.putExtras(mBundle);
        }
        startActivityForResult(intent, requestcode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Switches on the result code, not the request code. Result 1 from the switch screen
        // carries the new data name and type, and both lists are cleared before the fetch.
        switch (resultCode) {
            case 1:
                Bundle bundle1 = data.getExtras();
                String name_shuju = bundle1.getString("name_shuju");
                type = bundle1.getString("type");
                title_textview.setText(name_shuju);
                mPointValues.clear();
                mAxisXValues.clear();
                run();

                break;
            default:

                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.l1:
                datesubmitdialog.showDialog("");
                DatePicker data = datesubmitdialog.getDatepicker();
                // Blocking descendant focus keeps the picker's text fields from taking focus, and
                // hiding the calendar view leaves only the spinners.
                data.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
                data.setCalendarViewShown(false);
                // Both pickers start from the same year, month1 and day fields and write back to
                // them. So the last date scrolled to in either picker becomes the starting date of
                // the next one. Cancel only closes the dialog; the fields keep any date that was
                // already scrolled to.
                data.init(year, month1, day, new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker datePicker, int year, int month, int day) {
                        ShujuActiviy.this.year = year;
                        month1 = month;
                        ShujuActiviy.this.day = day;
                    }
                });

                datesubmitdialog.getSure_button().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // DatePicker months are zero-based, hence month1 + 1 in the start date
                        // text.
                        showDatea(year, month1 + 1, day);
                        datesubmitdialog.cancel();
                    }
                });
                datesubmitdialog.getChange_button().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        datesubmitdialog.cancel();
                    }
                });
                break;
            case R.id.l2:
                datesubmitdialog.showDialog("");
                DatePicker datab = datesubmitdialog.getDatepicker();
                datab.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
                datab.setCalendarViewShown(false);
                datab.init(year, month1, day, new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker datePicker, int year, int month, int day) {
                        ShujuActiviy.this.year = year;
                        month1 = month;
                        ShujuActiviy.this.day = day;
                    }
                });

                datesubmitdialog.getSure_button().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Sets the end date the same way, from the shared fields.
                        showDateb(year, month1 + 1, day);
                        datesubmitdialog.cancel();
                    }
                });
                datesubmitdialog.getChange_button().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        datesubmitdialog.cancel();
                    }
                });
                break;
            case R.id.chaxun_button:
                // zhexian is null until the first result arrives, hence the check.
                if (zhexian != null) {
                    zhexian.clear();
                    Loger.e("==========", String.valueOf(zhexian.size()));
                }
                // The chart is emptied and both lists are cleared so that run() starts with no
                // points; the new chart appears when message 16 arrives.
                lineChart.setLineChartData(null);
                lineChart.clearAnimation();
                lineChart.setLineChartData(null);
                mPointValues.clear();
                mAxisXValues.clear();
                run();
                break;
            case R.id.left_button:
                finish();
                break;
            case R.id.right_button:
                // Passes on the extras this screen was started with; the switch screen's result
                // comes back through onActivityResult.
                JumpForResult(QieHuanShuJuActivity.class, 0, getIntent().getExtras());
                break;

        }
    }

    /**
     * Only stores and shows the start date; nothing is fetched until the query button is pressed.
     */
    private void showDatea(int year, int month, int day) {
        stra = year + "-" + month + "-" + day;
        date_textview1.setText(stra);

    }

    private void showDateb(int year, int month, int day) {
        strb = year + "-" + month + "-" + day;
        date_textview2.setText(strb);
    }

    private void ToToast(String str) {
        Toast.makeText(c, str, Toast.LENGTH_SHORT).show();
    }

}
