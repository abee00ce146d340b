/*
 * Shows the TimeInfo list from the "xxx" extra as a choice list and returns the chosen item's name
 * and type to the caller with result code 1. The adapter gets the handler and posts message 0 with
 * the picked TimeInfo. The Handler then builds the result bundle and finishes. The change button
 * closes without setting a result.
 */
package com.zalvivik.hlfengwo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.adapter.QieHuanAdapter;
import com.zalvivik.hlfengwo.custom.EListView;
import com.zalvivik.hlfengwo.io.swagger.client.model.TimeInfo;

import java.util.List;

public class QieHuanShuJuActivity extends Activity implements View.OnClickListener {
    private EListView listview;
    private Button change_button;
    private Button sure_button;
    private QieHuanAdapter qieHuanAdapter;
    private List<TimeInfo> list;
    private Context context ;
    private TextView title_textview,main_textview;
    Bundle bundle;
    String name_shuju;
    private String  type,mname,keys,jiance_id,dk_id,dk_id2;
    Handler handler = new Handler() {
        public void dispatchMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    // The result keys name_shuju and type are what the caller reads back.
                    TimeInfo model = (TimeInfo) msg.obj;
                    name_shuju = model.getName();
                    type = model.getType();
                    Bundle bundleq = new Bundle();
                    bundleq.putString("name_shuju",name_shuju);
                    bundleq.putString("type",type);
                    ToSetResult(bundleq,1);
                    break;
            }
            super.dispatchMessage(msg);
        };
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = (List<TimeInfo>) getIntent().getSerializableExtra("xxx");
        setContentView(R.layout.activity_qiehuanshuju_dialog);
        context = this;
        title_textview =(TextView)findViewById(R.id.title_textview);
        title_textview.setText("切换数据");
        listview = (EListView) findViewById(R.id.listview);
        change_button = (Button) findViewById(R.id.change_button);
        change_button.setOnClickListener(this);
        qieHuanAdapter = new QieHuanAdapter(context,handler,list);
        listview.setAdapter(qieHuanAdapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_button:
                // Closing here sets no result, so the caller gets RESULT_CANCELED.
                finish();
                break;
        }
    }

    private void ToSetResult(Bundle bundle,int resultcode) {
        // setResult has to come before finish, because the caller's onActivityResult receives this
        // code and intent only once this activity finishes.
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(resultcode, intent);
        finish();// 此处一定要调用finish()方法
    }

    private void ToToast(String s) {
        Toast.makeText(context, s,
                Toast.LENGTH_SHORT).show();

    }

}
