/*
 * Shows the shop tab: it builds and caches its layout once, hides the header's side buttons, sets
 * the title, and holds a chain of four background requests for weather, news, field and discussion
 * data. Each request runs on a worker thread kept in myNet and posts its result or error text to
 * the handler with what 1 to 4. The handler shows any error as a toast, reads the data, then
 * starts the next request, so the four run one after another. Handling the last result closes the
 * progress dialog.
 */
package com.zalvivik.hlfengwo.tabfragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.base.BaseFragment;
import com.zalvivik.hlfengwo.horizontiallistView.HorizontalListModel;
import com.zalvivik.hlfengwo.io.swagger.client.api.DefaultApi;
import com.zalvivik.hlfengwo.io.swagger.client.model.DiscussBrief;
import com.zalvivik.hlfengwo.io.swagger.client.model.DiscussBriefList;
import com.zalvivik.hlfengwo.io.swagger.client.model.DkField;
import com.zalvivik.hlfengwo.io.swagger.client.model.FieldList;
import com.zalvivik.hlfengwo.io.swagger.client.model.NewsBrief;
import com.zalvivik.hlfengwo.io.swagger.client.model.NewsBriefList;
import com.zalvivik.hlfengwo.io.swagger.client.model.WeatherResult;
import com.zalvivik.hlfengwo.log.Loger;
import com.zalvivik.hlfengwo.utils.StringUtils;

import java.util.List;

import org.json.JSONException;

public class ShopFragment extends BaseFragment implements View.OnClickListener {
    private Context mContext;
    /**
     * Worker thread of the request in progress; each networking method starts a new one only when
     * this is null or no longer alive, and the handler clears it for results 1 to 3.
     */
    private Thread myNet;
    private View rootView;
    private TextView right_button;
    private TextView title_textview;
    private LinearLayout left_button;
    private String TAG = "CenterFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The view is built only on the first call and reused after that, so Fresco is initialized
        // and the layout inflated once per fragment instance.
        if (rootView == null) {
            mContext = getActivity().getApplicationContext();

            Fresco.initialize(mContext);
            // Inflating with a null parent leaves the root's XML layout parameters unapplied; the
            // fragment's container attaches the returned view itself.
            rootView = inflater.inflate(R.layout.activity_shoppage, null);

        }

        // 缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，

        // 要不然会发生这个rootview已经有parent的错误。

        ViewGroup parent = (ViewGroup) rootView.getParent();

        if (parent != null) {

            parent.removeView(rootView);

        }

        return rootView;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity().getApplicationContext();
        // Runs after onCreateView, so rootView is already set; on a later activity creation the
        // lookups repeat on the same cached view.
        right_button = (TextView) rootView.findViewById(R.id.right_button);
        left_button = (LinearLayout) rootView.findViewById(R.id.left_button);
        title_textview = (TextView) rootView.findViewById(R.id.title_textview);
        // Both side buttons are hidden, leaving only the title in the header.
        right_button.setVisibility(View.GONE);
        left_button.setVisibility(View.GONE);
        title_textview.setText("商城");

    }

    /**
     * Created with the fragment, so it runs on that thread's looper, normally the main thread,
     * where toasts and the dialog may be touched; each case handles one request's result and then
     * starts the next request.
     */
    Handler handler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            if (msg.what >= 1 && msg.what <= 3) myNet = null;// 发来结果的线程已做完，下一步不被它挡住
            switch (msg.what) {
                case 0:
                    HorizontalListModel getListModel = (HorizontalListModel) msg.obj;
                    break;

                case 1:
                    //天气预报
                    Bundle msgData = msg.getData();
                    // The worker puts errors only when the server returned a non-zero error code;
                    // otherwise getString returns null for the missing key.
                    String errors = msgData.getString("errors");
                    if (!StringUtils.isEmpty(errors)) {
                        ToToast(errors);
                    } else {
                        WeatherResult weather = (WeatherResult) msg.obj;
                        if (weather != null) {
                            weather.getWeather();
                        }
                    }
                    // The next request starts whether or not this one failed, so one error does
                    // not stop the chain.
                    newsNetworking();
                    break;

                case 2:
                    //新闻
                    Bundle msgNewsData = msg.getData();
                    String errorsNews = msgNewsData.getString("errors");
                    if (!StringUtils.isEmpty(errorsNews)) {
                        ToToast(errorsNews);
                    } else {
                        List<NewsBrief> newsList = (List<NewsBrief>) msg.obj;
                        // 读取前三条新闻标题，条数不足时跳过
                        if (newsList != null && newsList.size() >= 3) {
                            for (int i = 0; i < newsList.size(); i++) {
                                String newsList0 = newsList.get(0).getTitle();
                                String newsList1 = newsList.get(1).getTitle();
                                String newsList2 = newsList.get(2).getTitle();
                            }

                        }
                    }
                    shifanNetworking();
                    break;

                case 3:
                    //示范
                    Bundle fieldNewsData = msg.getData();
                    String fieldNews = fieldNewsData.getString("errors");
                    if (!StringUtils.isEmpty(fieldNews)) {
                        ToToast(fieldNews);
                    } else {
                        // On success obj is the server's result list; after an exception it is
                        // null and no errors key was set.
                        List<DkField> fieldList = (List<DkField>) msg.obj;
                        if (fieldList != null) {
                            Loger.e("==========================", fieldList.size() + "");
                        }

                    }

                    jiaoliuNetworking();
                    break;

                case 4:
                    //交流
                    Bundle disNewsData = msg.getData();
                    String disNews = disNewsData.getString("errors");
                    if (!StringUtils.isEmpty(disNews)) {
                        ToToast(disNews);
                    } else {
                        List<DiscussBrief> disList = (List<DiscussBrief>) msg.obj;
                        if (disList != null) {
                            Loger.e("555555555555555555555555555", disList.size() + "");
                        } else {
                            // A null list with no error text means the request threw, the response
                            // was null or it held no list, so a general network message is shown.
                            ToToast("网络不给力，请稍后再试");
                        }

                    }
                    // Last step of the chain: the dialog shown by each networking call is
                    // dismissed here.
                    customProDialog.dismiss();
                    break;

            }
            // Calling super afterwards still lets a Message callback or handleMessage run.
            super.dispatchMessage(msg);
        }
    };

    @Override
    public void onClick(View v) {
    }

    /**
     * Starts the chain: shows the progress dialog, then, if no worker is alive, calls the weather
     * API off the main thread and posts what 1. If a worker is still alive, nothing is started and
     * the dialog stays up.
     */
    private void weatherNetworking() {
        customProDialog.showProDialog("正在加载");
        Loger.e("9999999999", "99999999999");
        if (myNet == null || !myNet.isAlive()) {

            myNet = new Thread(new Runnable() {
//                    开启多线程

                public void run() {
                    WeatherResult results = null;
                    Message msg = handler.obtainMessage();//捆一个容器的实例
                    Bundle data = new Bundle();
                    DefaultApi api = new DefaultApi();
                    try {
                        //调用接口方法
                        results = api.apiWeatherInfoPost("", "", "");
                        // A non-null, non-zero error code marks a failure and its message goes
                        // into the bundle under errors; results is still sent as obj either way.
                        // For example, code 0 leaves the bundle empty.
                        if (results != null && results.getError().getCode() != null && results.getError().getCode() != 0) {
                            String errors = results.getError().getMsg().toString();
                            data.putString("errors", errors);
                        }
                        //请求到的网络数据返回到results这个对象中，然后将他传到线程返回到进程中
                    } catch (Exception e) {
                        // Exceptions are only printed; the message below is still sent with
                        // results as it stood, so the handler and the chain go on.
                        e.printStackTrace();
                    }

                    //一个Message包含关于代码消息描述的一个声明
                    // 虽然Message的构造函数是公共的，但获取Message的最好方式是通过调用Message.obtain()或Handler.obtainMessage()，
                    // 它将从所回收垃圾的对象池中获取Message对象。
                    //获得一个信息池保存我从网上获取的信息，供主线程使用
                    msg = handler.obtainMessage();
                    msg.what = 1;
                    msg.obj = results;
                    msg.setData(data);
                    handler.sendMessage(msg);
                }
            });
            myNet.start();
        }
    }

    /**
     * Second step, started from the handler after the weather result; it follows the same pattern
     * and posts the news list as what 2.
     */
    private void newsNetworking() {
        customProDialog.showProDialog("正在加载");
        if (myNet == null || !myNet.isAlive()) {

            myNet = new Thread(new Runnable() {

                public void run() {
                    List<NewsBrief> newsResults = null;
                    Message msg = handler.obtainMessage();//捆一个容器的实例
                    Bundle data = new Bundle();
                    DefaultApi api = new DefaultApi();
                    try {
                        NewsBriefList results = api.apiIndexNewsPost("");
                        if (results != null) {
                            // Unlike the weather call, obj carries the list only on success; with
                            // an error code it stays null and only the error text is sent.
                            if ((results.getError().getCode()) != null && (results.getError().getCode()) != 0) {
                                String errors = results.getError().getMsg().toString();
                                data.putString("errors", errors);
                            } else {
                                newsResults = results.getResults();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    msg = handler.obtainMessage();
                    msg.what = 2;
                    msg.obj = newsResults;
                    msg.setData(data);
                    handler.sendMessage(msg);
                }
            });
            myNet.start();
        }
    }

    /**
     * Third step, started after the news result; posts the field list as what 3.
     */
    private void shifanNetworking() {
        customProDialog.showProDialog("正在加载");
        if (myNet == null || !myNet.isAlive()) {

            myNet = new Thread(new Runnable() {

                public void run() {
                    List<DkField> fieldResults = null;

                    Message msg = handler.obtainMessage();//捆一个容器的实例
                    Bundle data = new Bundle();
                    DefaultApi api = new DefaultApi();
                    try {
                        FieldList results = api.apiIndexFieldsPost("");

                        if (results != null) {
                            if ((results.getError().getCode()) != null && (results.getError().getCode()) != 0) {
                                String errors = results.getError().getMsg().toString();
                                data.putString("errors", errors);
                            } else {
                                fieldResults = results.getResults();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    msg = handler.obtainMessage();
                    msg.what = 3;
                    msg.obj = fieldResults;
                    msg.setData(data);
                    handler.sendMessage(msg);
                }
            });
            myNet.start();
        }
    }

    /**
     * Fourth and last step, started after the field result; posts the discussion list as what 4,
     * whose handling dismisses the dialog.
     */
    private void jiaoliuNetworking() {
        customProDialog.showProDialog("正在加载");
        if (myNet == null || !myNet.isAlive()) {

            myNet = new Thread(new Runnable() {

                public void run() {
                    List<DiscussBrief> disResults = null;

                    Message msg = handler.obtainMessage();//捆一个容器的实例
                    Bundle data = new Bundle();
                    DefaultApi api = new DefaultApi();
                    try {
                        DiscussBriefList results = api.apiIndexDiscussPost("");

                        if (results != null) {
                            if ((results.getError().getCode()) != null && (results.getError().getCode()) != 0) {
                                String errors = results.getError().getMsg().toString();
                                data.putString("errors", errors);
                            } else {
                                disResults = results.getResults();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    msg = handler.obtainMessage();
                    msg.what = 4;
                    msg.obj = disResults;
                    msg.setData(data);
                    handler.sendMessage(msg);
                }
            });
            myNet.start();
        }
    }

    //获取id
    public int getResource(String imageName) {
        // Looks up a mipmap resource by name in the app's package; getIdentifier returns 0 when no
        // such resource exists.
        int resId = getResources().getIdentifier(imageName, "mipmap", mContext.getPackageName());
        return resId;
    }

    @Override
    public String getJSONObject() throws JSONException {
        // This fragment supplies no JSON object, so it returns null.
        return null;
    }

    // 传跳转方法
    private void JumpForResult(Class<?> cls, int requestCode, Bundle bundle) {
        // Extras are copied in only when a bundle is given; the result comes back to this
        // fragment's onActivityResult with requestCode.
        Intent intent = new Intent(mContext, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    // 消息提示
    private void ToToast(String s) {
        // Uses the application context held in mContext, so it works only after onCreateView or
        // onActivityCreated has set it.
        Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
