/*
 * Feedback screen with a multi-line text box, a character counter, a back button and a submit
 * button. As the text changes, the counter shows how many of 100 characters remain. The back
 * button closes the screen, and the submit button shows a success toast and then closes it. The
 * BaseActivity hooks are given empty bodies because all setup happens in onCreate.
 */
package com.zalvivik.hlfengwo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.base.BaseActivity;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;

public class FanKuiActivity extends BaseActivity implements View.OnClickListener {
    String TAG = "FanKuiActivity";
    private Button do_button;
    private LinearLayout left_button;
    private EditText edittext;
    private TextView view;
    Context c;

    /**
     * Every message goes straight to the default dispatch; no message codes are handled here.
     */
    Handler handler = new Handler() {

        public void dispatchMessage(Message msg) {

            switch (msg.what) {

            }
            super.dispatchMessage(msg);
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fankui);
        c = this;
        edittext = (EditText) this.findViewById(R.id.edittext);
        view = (TextView) this.findViewById(R.id.view);
        left_button = (LinearLayout) this.findViewById(R.id.left_button);
        do_button = (Button) this.findViewById(R.id.do_button);
        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count is 100 minus the current length, recomputed from the full text after
                // each edit, e.g. 37 typed characters show 63/100.
                view = (TextView) FanKuiActivity.this.findViewById(R.id.view);
                int num = s.length();
                num = 100 - num;
                view.setText(num + "/100");
            }
        });
        left_button.setOnClickListener(this);
        left_button.setOnClickListener(this);
        do_button.setOnClickListener(this);
    }

    @Override
    public void setContentView() {
    }

    @Override
    public void findViewById() {
    }

    @Override
    public void setListener() {
    }

    @Override
    public AjaxParams getJSONObject() throws JSONException {
        return null;
    }

    @Override
    public void Jump_intent(Class<?> cla, Bundle bundle) {
    }


    /**
     * Starts the given activity with the request code, adding the bundle's extras only when the
     * bundle is not null.
     */
    private void JumpForResult(Class clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(FanKuiActivity.this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * toast
     *
     * @param s
     */
    private void ToToast(String s) {
        // Uses the context saved in onCreate, so it must not run before onCreate.
        Toast.makeText(c, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            // Submitting does not read the text box; it shows the success toast and finishes.
            case R.id.do_button:
                ToToast("提交成功");
                finish();
                break;
        }
    }
}
