/*
 * Works as the splash screen. It checks the stored account against the personal-info endpoint on a
 * worker thread, then after a one-second pause opens either the main tabs or the introduction
 * pages. The worker sends message 1 with the server's error text and code in its Bundle. The
 * handler clears the stored login state when that code is -1, then starts the delayed jump. The
 * overridden base-class hooks are empty; onCreate sets the layout and starts the check directly.
 */
package com.zalvivik.hlfengwo.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zalvivik.hlfengwo.MainTabActivity;
import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.base.BaseActivity;
import com.zalvivik.hlfengwo.io.swagger.client.api.DefaultApi;
import com.zalvivik.hlfengwo.io.swagger.client.model.PersonalResult;
import com.zalvivik.hlfengwo.log.Loger;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;

public class WelcomeActivity extends BaseActivity {

    private PersonalResult results;
    private Thread myNet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_thread);
        accountNetworking();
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


    Handler handler=new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Bundle data = msg.getData();
                    String errors=data.getString("errors");
                    // getInt returns 0 when "code" was never put. That covers both a success reply
                    // and a request that threw, so only a real non-zero error code reaches the
                    // check below.
                    Integer code=data.getInt("code");
                    Loger.e("code", code+"...........");
                    if (code!=0&&code!=null){
                        // Code -1 logs the user out locally: both flags go false and the stored
                        // key is emptied. run() below reads this same first-login flag to choose
                        // the next screen.
                        if (code==-1) {
                            spImp.setIs_firstlogin(false);
                            spImp.setIs_login(false);
                            spImp.setData("");
                        }
                    }
                    // The jump is scheduled for every reply, error or not, so the splash never
                    // waits for the user.
                    run();
                    break;

                default:
                    break;
            }
            // Passing the message on to the base dispatch lets Handler run any callback or
            // handleMessage as usual after the switch.
            super.dispatchMessage(msg);
        };
    };

    /**
     * 延时后跳转页面
     */
    private void run() {
        new Thread(){
            public void run() {
                try {
                    // Waits 1000 ms on its own thread, so the splash layout stays visible for
                    // about a second. Calling finish() after each startActivity removes the splash
                    // from the back stack.
                    sleep(1000);
                    Intent intent = new Intent();
                    Loger.e("shifou", "" + spImp.getIs_firstlogin());
                    if (spImp.getIs_firstlogin()) {
                        intent.setClass(WelcomeActivity.this, MainTabActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        intent.setClass(WelcomeActivity.this, IntroductoryPagesActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            };
        }.start();
    }


    private void accountNetworking() {
        // A request starts only when no earlier check thread is still running, so a repeated call
        // during a slow request does not send a second one.
        if (myNet == null || !myNet.isAlive()) {
            myNet = new Thread(new Runnable() {
                @Override
                public void run() {
                    Message msg=handler.obtainMessage();
                    Bundle data = new Bundle();
                    DefaultApi api = new DefaultApi();
                    PersonalResult results =null;
                    try {
                        results = api.apiPersonalInfoPost(spImp.getData());
                        // Error details are copied only for a non-null, non-zero code. A null
                        // error object throws here and is caught, which leaves the Bundle empty.
                        if (results!=null&&results.getError().getCode()!=null&&results.getError().getCode()!=0)
                        {
                            String errors=results.getError().getMsg().toString();
                            Integer code=results.getError().getCode();
                            data.putString("errors", errors);
                            data.putInt("code", code);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    msg=handler.obtainMessage();
                    msg.what=1;
                    msg.obj=results;
                    msg.setData(data);
                    handler.sendMessage(msg);
                }
            });
            myNet.start();
        }
    }


}
