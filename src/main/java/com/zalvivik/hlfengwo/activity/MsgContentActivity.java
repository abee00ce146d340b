/*
 * Shows one message's content under a fixed title, taking the message from the Serializable intent
 * extra msgmodel that MsgActivity puts in its bundle; the back button finishes the screen.
 */
package com.zalvivik.hlfengwo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.base.BaseActivity;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;

public class MsgContentActivity extends BaseActivity implements View.OnClickListener{


    Context c;

    String TAG ="MsgContentActivity";

    private LinearLayout left_button ;

    private TextView title_textview ,context_textview;

    private Thread myNet;

    private com.zalvivik.hlfengwo.io.swagger.client.model.Message msgmodel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msgcontent);
        c =this;

        // getSerializableExtra returns null when the extra is missing, and the getContent call
        // below then throws, so the caller must supply msgmodel.
        msgmodel = (com.zalvivik.hlfengwo.io.swagger.client.model.Message) getIntent().getSerializableExtra("msgmodel");


        left_button = (LinearLayout)findViewById(R.id.left_button);

        title_textview = (TextView)findViewById(R.id.title_textview);
        context_textview = (TextView)findViewById(R.id.context_textview);
        context_textview.setText(msgmodel.getContent());

        title_textview.setText("消息详情");

        left_button.setOnClickListener(this);

    }



    /**
     * Its switch has only a default branch, so every message goes straight to Handler's normal
     * processing.
     */
    Handler handler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {


                    default:
                    break;

            }
            super.dispatchMessage(msg);
        }
    };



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
     * Starts clazz for a result, copying the extras of a non-null bundle.
     */
    private void JumpForResult(Class clazz,int requestCode , Bundle bundle){

        Intent intent = new Intent(this, clazz);

        if (bundle!=null) {
            intent.putExtras(bundle);
        }

        startActivityForResult(intent, requestCode);

    }

    private void ToToast(String s) {
        Toast.makeText(c, s, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only the back button is handled; it finishes the activity and returns to the list.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {


            case R.id.left_button: //返回

                finish();

                break;

            default:
                break;
        }
    }



}
