/*
 * Lets the user pick one DkField from the "fieldList" extra in a list shown as a bottom-aligned
 * window, and returns it with result code 11. The adapter posts message 0 with the chosen field.
 * The Handler adds the field's name and id to the intent's own extras and sends those back, so the
 * caller also gets every extra it passed in. The change button closes with no result.
 */
package com.zalvivik.hlfengwo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.adapter.SelectDkAdapter;
import com.zalvivik.hlfengwo.custom.EListView;
import com.zalvivik.hlfengwo.io.swagger.client.model.DkField;

import java.util.List;

public class SelectFieldActivity extends Activity implements View.OnClickListener {
    private EListView listview;
    private Button change_button;
    private SelectDkAdapter jianCeAdapter;
    private List<DkField> list;
    private Context context ;
    Bundle bundle;
    String monitor_name;
    private Long monitor_id;
    Handler handler = new Handler() {
        public void dispatchMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    DkField model = (DkField) msg.obj;
                    monitor_name = model.getFieldName();
                    // The Long id is narrowed with intValue and stored under fieldId, so the
                    // caller reads it with getInt.
                    monitor_id =model.getFieldId();
                    bundle.putString("field_name",monitor_name);
                    bundle.putInt("fieldId",monitor_id.intValue());
                    ToSetResult(bundle,11);
                    break;
            }
            super.dispatchMessage(msg);
        };
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = (List<DkField>) getIntent().getSerializableExtra("fieldList");
        // These incoming extras become the base of the result bundle built in the Handler.
        bundle=getIntent().getExtras();
        setContentView(R.layout.activity_addfriends_dialog);
        context = this;
        listview = (EListView) findViewById(R.id.listview);
        change_button = (Button) findViewById(R.id.change_button);
        change_button.setOnClickListener(this);
        jianCeAdapter = new SelectDkAdapter(context,handler,list);
        listview.setAdapter(jianCeAdapter);

    }
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs once the window exists, so its layout params can be changed. It is pinned to the
        // bottom edge, raised 10 px and made 30 px narrower than the screen. Example: on a 1080 x
        // 1920 screen, y is 1920 - 1910 = 10 and the width is 1050.
        View decorView = getWindow().getDecorView();
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) decorView.getLayoutParams();
        lp.gravity = Gravity.BOTTOM;
        // 获取屏幕尺寸
        WindowManager m = getWindowManager();
        int width = m.getDefaultDisplay().getWidth();
        int height = m.getDefaultDisplay().getHeight();
        lp.y = height - (height - 10);
        lp.width = width - 30;
        getWindowManager().updateViewLayout(decorView, lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_button:
                // Closing here sets no result, so the caller sees RESULT_CANCELED.
                finish();
                break;
        }
    }

    private void ToSetResult(Bundle bundle,int resultcode) {
        // finish is what delivers this result to the caller's onActivityResult.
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
