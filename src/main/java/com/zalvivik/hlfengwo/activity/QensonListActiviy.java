/*
 * Lists the DkQuestion items for the dk_id given in the intent and lets the user open one or ask a
 * new one. The list is fetched on a worker thread with the stored keys and posted as message 16,
 * carrying either the list or null plus a message. The Handler then fills the ListView and closes
 * the progress dialog that onCreate opened. The adapter gets the same Handler, and a message 0
 * carrying a DkQuestion opens LiaotianActiviy for that question. A roles value of "2" hides the
 * new-question button.
 */
package com.zalvivik.hlfengwo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.adapter.QensonListAdapter;
import com.zalvivik.hlfengwo.base.BaseActivity;
import com.zalvivik.hlfengwo.io.swagger.client.api.DefaultApi;
import com.zalvivik.hlfengwo.io.swagger.client.model.DkQuestion;
import com.zalvivik.hlfengwo.io.swagger.client.model.QuestionList;
import com.zalvivik.hlfengwo.log.Loger;
import com.zalvivik.hlfengwo.shangchuanduotupian.photogallery.ui.TestActivity;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;

public class QensonListActiviy extends BaseActivity implements View.OnClickListener{
    private ListView refreshlisview;
    private String keys,roles,dk_id,dk_id2;
    private String TAG = "QensonListActiviy";
    private Context c;
    private QensonListAdapter qensonListAdapter;
    private LinearLayout left_button;
    private TextView right_button;
    private TextView title_textview ;


    Handler handler = new Handler() {
        public void dispatchMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    // Sent with the chosen question; keys, roles and the question id go to
                    // LiaotianActiviy with request code 3.
                    DkQuestion modell = (DkQuestion) msg.obj;
                    String question_id = String.valueOf(modell.getQuestionId());
                    Loger.e("8989898",modell.toString());
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("keys",keys);
                    bundle1.putString("roles",roles);
                    bundle1.putString("question_id",question_id);
                    Loger.e("999999",keys+"555"+question_id);
                    JumpForResult(LiaotianActiviy.class,3,bundle1);
                    break;
                case 16:
                    List<DkQuestion> qlmodel = (List<DkQuestion>) msg.obj;
                    // A null list means the fetch failed or the server reported an error. The
                    // toast then shows the server message or, when none was stored, the default
                    // text.
                    if(qlmodel!=null){
                        qensonListAdapter = new QensonListAdapter(c,handler,qlmodel);
                        refreshlisview.setAdapter(qensonListAdapter);
                        /**加载完毕关闭进度条**/
                        customProDialog.dismiss();

                    }else{
                        customProDialog.dismiss();
                        ToToast(msg.getData().getString("value", "网络不给力，请稍后再试"));
                    }
                break;
            }
            super.dispatchMessage(msg);
        };
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        keys = getIntent().getExtras().getString("keys");
        roles = getIntent().getExtras().getString("roles");
        // The same dk_id extra is read twice: as a long for dk_id2, which the fetch and the
        // new-question screen use, and as a String for dk_id. Example: a long extra of 42 gives
        // dk_id2 "42" and dk_id null; a missing extra gives "0".
        dk_id2 = String.valueOf(getIntent().getExtras().getLong("dk_id"));
        Loger.e("0000000",dk_id2);
        dk_id = getIntent().getExtras().getString("dk_id");
        findViewById();
        setListener();
        // This dialog is dismissed only in the Handler's message 16, which the fetch sends in
        // every case.
        customProDialog.showProDialog("获取数据中...");
        run();
    }
    //获取数据
    private void run() {
        new Thread() {
            @Override
            public void run() {
                // 需要在子线程中处理的逻辑
                List<DkQuestion> qarmlist = null;
                Message msg = handler.obtainMessage();
                Bundle data = new Bundle();
                DefaultApi api = new DefaultApi();
                try {
                    QuestionList results = api.apiQuestionListPost(keys,dk_id2);
                    // An error counts only when its code is not "0"; the server text and code then
                    // go into the bundle and the list stays null. A null reply or any exception is
                    // caught and also leaves the list null.
                    if (results.getError() != null && !results.getError().getCode().toString().equals("0")) {
                        String errors = new String(results.getError().getMsg());
                        data.putString("value", errors);
                        data.putString("code", results.getError().getCode().toString());
                    }else {
                        qarmlist = results.getResults();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                msg = handler.obtainMessage();
                msg.what = 16;
                msg.obj = qarmlist;
                msg.setData(data);
                handler.sendMessage(msg);
            }
        }.start();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_jingbao);
    }

    @Override
    public void findViewById() {
        c =this;
        refreshlisview=(ListView) findViewById(R.id.refreshlisview);
        right_button=(TextView)findViewById(R.id.right_button);
        title_textview=(TextView)findViewById(R.id.title_textview);
        left_button=(LinearLayout)findViewById(R.id.left_button);
        // Role "2" gets a different title and no new-question button; every other role, null
        // included, can ask a new question.
        if("2".equals(roles)){
            title_textview.setText("联系农户");
            right_button.setVisibility(View.GONE);
        }else{
            title_textview.setText("咨询专家");
            right_button.setText("新问题");
        }
    }

    @Override
    public void setListener() {
        left_button.setOnClickListener(this);
        right_button.setOnClickListener(this);
    }

    @Override
    public AjaxParams getJSONObject() throws JSONException {
        return null;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void JumpForResult(Class clazz, int requestCode, Bundle mBundle) {
        Intent intent = new Intent(this, clazz);
        if (mBundle != null) {
            intent.putExtras(mBundle);
        }
        startActivityForResult(intent,requestCode);
    }
    @Override
    public void Jump_intent(Class<?> cla, Bundle bundle) {

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.right_button:
                // The new-question screen gets keys and the long-read dk_id; this list finishes
                // right after launching it.
                Bundle bundle1 = new Bundle();
                bundle1.putString("keys",keys);
                bundle1.putString("dk_id",dk_id2);
                JumpForResult(TestActivity.class,3,bundle1);
                finish();
                break;
        }
    }
    private void ToToast(String str) {
        Toast.makeText(c, str, Toast.LENGTH_SHORT).show();

    }

}
