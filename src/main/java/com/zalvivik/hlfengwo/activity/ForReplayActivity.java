/*
 * Sends a reply to a comment and hands the outcome back to the caller. The send button, or the
 * keyboard action checked in the editor listener, calls forBrifdisreplayNetworking. That method
 * shows a progress dialog and posts the text, the stored key and replayId through
 * apiDiscussReplyCommentPost on a background thread. That thread answers with message 4, which
 * carries the server code and message in a Bundle, and the handler acts on them on the main
 * thread.
 */
package com.zalvivik.hlfengwo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.base.BaseActivity;
import com.zalvivik.hlfengwo.io.swagger.client.api.DefaultApi;
import com.zalvivik.hlfengwo.io.swagger.client.model.ApiError;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;

/**
 * Reply composer. The caller passes "rb_name" for the hint and "replayId" for the target. After a
 * send the server accepted, the screen returns result code 11 and closes.
 */
public class ForReplayActivity extends BaseActivity implements View.OnClickListener {
    String TAG = "ForReplayActivity";
    Context c;
    private LinearLayout left_button;
    private TextView right_button, title_textview;
    private String rb_name;
    private Thread myNet;
    private EditText forreply_edittext;
    private Integer replayId;

    /**
     * Runs on the main thread; the send thread only reads the text and posts message 4.
     */
    Handler handler = new Handler() {

        public void dispatchMessage(Message msg) {

            switch (msg.what) {
                // Runs for every send attempt. The toast shows the server message, or the network
                // text if the request threw. Only an accepted reply (code 0) closes the screen with
                // result 11; otherwise the text stays for another try.
                case 4:
                    Bundle data = msg.getData();
                    // The default text is used when the thread stored no message.
                    String forBrifreplayNews = data.getString("errors", "网络不给力，请稍后再试");
                    ToToast(forBrifreplayNews);
                    if (data.getInt("code", -1) == 0) ToSetResult(bundle, 11);
                    customProDialog.dismiss();
                    break;

            }
            super.dispatchMessage(msg);
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replay);
        c = this;
        rb_name = getIntent().getStringExtra("rb_name");
        // getInt yields 0 when the caller passed no "replayId".
        replayId = getIntent().getExtras().getInt("replayId");
        left_button = (LinearLayout) this.findViewById(R.id.left_button);
        title_textview = (TextView) this.findViewById(R.id.title_textview);
        right_button = (TextView) this.findViewById(R.id.right_button);
        right_button.setText("发送");
        forreply_edittext = (EditText) this.findViewById(R.id.forreply_edittext);
        forreply_edittext.setHint("回复：" + rb_name);
        title_textview.setText("写评论");
        left_button.setOnClickListener(this);
        right_button.setOnClickListener(this);
        forreply_edittext.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE ); //这个属性表示输入框可以输入多行文本；
        forreply_edittext.setSingleLine(false); //这个属性表示不是单行输入；
        forreply_edittext.setHorizontallyScrolling(false); //这个属性表示不用水平滚动条自动换行；
        forreply_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // KEYCODE_BACK has the value 4, the same as EditorInfo.IME_ACTION_SEND, so this
                // sends when the keyboard reports its send action. Returning false lets the text
                // view's own handling run as well.
                if (actionId == KeyEvent.KEYCODE_BACK) {
                    forBrifdisreplayNetworking();
                }
                return false;
            }
        });
    }

    /**
     * The result carries the extras of the inherited bundle, and the screen closes at once.
     */
    private void ToSetResult(Bundle bundle, int resultcode) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(resultcode, intent);
        finish();
    }

    private void forBrifdisreplayNetworking() {
        // Shown on the main thread before the send thread starts; message 4 dismisses it.
        customProDialog.showProDialog("正在发送");
        if ((myNet == null) || (!myNet.isAlive())) {
            Thread myNet = new Thread(new Runnable() {

                @Override
                public void run() {
                    ApiError results = null;
                    Message msg = handler.obtainMessage();
                    Bundle data = new Bundle();
                    DefaultApi api = new DefaultApi();
                    try {

                        // The text is read from the edit box on the send thread at the moment of
                        // the call; an empty box is sent as an empty string.
                        results = api.apiDiscussReplyCommentPost(spImp.getData(), forreply_edittext.getText().toString(), replayId);
                        if (results != null) {
                            // If the code is null, unboxing throws here before any entry is
                            // stored, so the handler shows the network text, reads code -1 and
                            // leaves the screen open.
                            data.putInt("code", results.getCode());
                            // A null message throws here; the catch leaves the text out, so the
                            // handler toasts the network text.
                            String errors = results.getMsg().toString();
                            data.putString("errors", errors);

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    msg = handler.obtainMessage();
                    msg.what = 4;
                    msg.obj = results;
                    msg.setData(data);
                    // Always sent, even after an exception, so the dialog is dismissed.
                    handler.sendMessage(msg);
                }
            });
            myNet.start();
        }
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
     * Starts the target with the given request code; extras are added only from a non-null bundle.
     */
    private void JumpForResult(Class clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(ForReplayActivity.this, clazz);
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
        Toast.makeText(c, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            // Each tap starts a new send; the text is not cleared, so a failed send can be
            // repeated unchanged.
            case R.id.right_button:
                forBrifdisreplayNetworking();
                break;
        }
    }

}
