/*
 * Runs the personal-centre tab: it inflates and caches one layout, binds its views and, when SpImp
 * reports a login, fetches the profile on a worker thread. accountNetworking sends the stored data
 * string through DefaultApi.apiPersonalInfoPost, packs any server error into a Bundle and posts
 * message 1 to the handler. The handler, on the main thread, fills the name, memo, mobile, badge,
 * avatar and red-dot views, toasts any error and dismisses the progress dialog. Row clicks go
 * through JumpForResult, with most rows sending logged-out users to LoginActivity, and onResume
 * repeats the login check and fetch.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.activity.AppSetActivity;
import com.zalvivik.hlfengwo.activity.FieldListActivity;
import com.zalvivik.hlfengwo.activity.MsgActivity;
import com.zalvivik.hlfengwo.activity.MyCollectionActivity;
import com.zalvivik.hlfengwo.activity.MyFocousActivity;
import com.zalvivik.hlfengwo.activity.MyQesonActivity;
import com.zalvivik.hlfengwo.activity.MyShareActivity;
import com.zalvivik.hlfengwo.base.BaseFragment;
import com.zalvivik.hlfengwo.horizontiallistView.HorizontalListModel;
import com.zalvivik.hlfengwo.io.swagger.client.api.DefaultApi;
import com.zalvivik.hlfengwo.io.swagger.client.model.PersonalNotice;
import com.zalvivik.hlfengwo.io.swagger.client.model.PersonalResult;
import com.zalvivik.hlfengwo.io.swagger.client.model.User;
import com.zalvivik.hlfengwo.log.Loger;
import com.zalvivik.hlfengwo.login.LoginActivity;
import com.zalvivik.hlfengwo.utils.StringUtils;

import org.json.JSONException;

public class CenterFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;
    private Context mContext;
    private LinearLayout set_layout, myfield_layout, msg_layout, myfocous_layout, myqueson_layout, myshare_layout, tobeex_layout;
    private SimpleDraweeView head;
    private LinearLayout mycollection_layout;
    private ImageView vip_imageview;
    private String TAG = "CenterFragment";
    private TextView name_textview, role_textview, personcode_textview;
    /**
     * The running profile request, kept so accountNetworking can skip starting a second one while
     * it is alive.
     */
    private Thread myNet;
    /**
     * Last profile response that arrived with error code 0 or no code; written only in the
     * handler, on the main thread, and passed to AppSetActivity from the set_layout click.
     */
    private PersonalResult results;
    private LinearLayout left_button, login;
    private TextView right_button, title_textview;
    private Button no_login_button;
    private ImageView favorite_red, msg_red, set_red, myfiel_red, myfollow_red, myqueson_red, myshare_red;
    private TextView expertapplystatusinfo;
    /**
     * The no-argument Handler binds to the Looper of the thread creating the fragment, so the
     * fragment must be built on the main thread for the view updates below to be legal.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // Message 1 comes from accountNetworking's worker thread and is the only case that
            // changes the screen.
            switch (msg.what) {
                case 0:
                    HorizontalListModel obj = (HorizontalListModel) msg.obj;
                    break;
                case 1:
                    Bundle msgData = msg.getData();
                    String errors = msgData.getString("errors");
                    // getInt returns 0 when the worker put no code, which happens on success and
                    // after an exception, so both reach the profile block below; for example a
                    // server code of 3 skips it and only the error toast shows.
                    Integer code = msgData.getInt("code");
                    if (code == 0||code==null) {
                        // On a server error this line is skipped and the field keeps the previous
                        // response; after an exception it becomes null because obj is null.
                        results = (PersonalResult) msg.obj;
                        if (results != null) {
                            User user = results.getAccountInfo();
                            PersonalNotice notice = results.getNoticeInfo();
                            if (user != null) {
                                name_textview.setText(user.getNickName());
                                role_textview.setText(user.getMemo());
                                personcode_textview.setText(user.getMobile() + "");
                                String type = user.getUserType();
                                Loger.e("type", type);
                                // The badge is made visible first so types 1, 2 and 4 show an
                                // image; type 3 hides it and any other value leaves the previous
                                // image showing.
                                vip_imageview.setVisibility(View.VISIBLE);
                                switch (type) {
                                    case "1":
                                        vip_imageview.setImageResource(R.mipmap.authority);
                                        break;
                                    case "2":
                                        vip_imageview.setImageResource(R.mipmap.experience);
                                        break;
                                    case "3":
                                        vip_imageview.setVisibility(View.GONE);
                                        break;
                                    case "4":
                                        vip_imageview.setImageResource(R.mipmap.real_name);
                                        break;
                                }
                                // An avatar string that StringUtils.isEmpty rejects falls back to
                                // the default morentouxiang image.
                                if (!StringUtils.isEmpty(user.getHeadImg())) {
                                    head.setImageURI(user.getHeadImg());
                                } else {
                                    head.setImageResource(R.mipmap.morentouxiang);
                                }
                            }
                            // Each notice flag drives its own red dot, shown or hidden explicitly
                            // so a dot cleared on the server disappears on the next refresh.
                            if (notice != null) {
                                if (notice.getFavoritesTips()) {
                                    favorite_red.setVisibility(View.VISIBLE);
                                } else {
                                    favorite_red.setVisibility(View.GONE);
                                }
                                if (notice.getMessageTips()) {
                                    msg_red.setVisibility(View.VISIBLE);
                                } else {
                                    msg_red.setVisibility(View.GONE);
                                }
                                if (notice.getSetTips()) {
                                    set_red.setVisibility(View.VISIBLE);
                                } else {
                                    set_red.setVisibility(View.GONE);
                                }
                                if (notice.getMyFieldsTips()) {
                                    myfiel_red.setVisibility(View.VISIBLE);
                                } else {
                                    myfiel_red.setVisibility(View.GONE);
                                }
                                if (notice.getMyFollowsTips()) {
                                    myfollow_red.setVisibility(View.VISIBLE);
                                } else {
                                    myfollow_red.setVisibility(View.GONE);
                                }
                                if (notice.getMyQuestionsTips()) {
                                    myqueson_red.setVisibility(View.VISIBLE);
                                } else {
                                    myqueson_red.setVisibility(View.GONE);
                                }
                                if (notice.getMySharesTips()) {
                                    myshare_red.setVisibility(View.VISIBLE);
                                } else {
                                    myshare_red.setVisibility(View.GONE);
                                }
                                // Without a status text from the server the row shows the default
                                // prompt to apply.
                                if (!StringUtils.isEmpty(notice.getExpertApplyStatusInfo())) {
                                    expertapplystatusinfo.setText(notice.getExpertApplyStatusInfo());
                                } else {
                                    expertapplystatusinfo.setText("点击申请成为专家");
                                }
                            }

                        }

                    }

                    // The error text is toasted whether or not a profile was also returned.
                    if(!StringUtils.isEmpty(errors)){
                        ToToast(errors);
                    }
                    // Dismissed for every message 1, pairing with showProDialog in
                    // accountNetworking, including the empty-result case after an exception.
                    customProDialog.dismiss();
                    break;

            }
            super.dispatchMessage(msg);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated and Fresco initialised only once per fragment instance; Fresco
        // must be ready before the SimpleDraweeView in the layout is inflated.
        if (rootView == null) {
            mContext = getActivity().getApplicationContext();
            Fresco.initialize(mContext);
            rootView = inflater.inflate(R.layout.activity_personcenter, null);
        }
        // A cached view may still sit in the container of a previous onCreateView, and a View can
        // have only one parent, so it is detached before being returned for reuse.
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
        Fresco.initialize(mContext);
        right_button = (TextView) rootView.findViewById(R.id.right_button);
        left_button = (LinearLayout) rootView.findViewById(R.id.left_button);
        myfield_layout = (LinearLayout) rootView.findViewById(R.id.myfield_layout);
        set_layout = (LinearLayout) rootView.findViewById(R.id.set_layout);
        msg_layout = (LinearLayout) rootView.findViewById(R.id.msg_layout);
        myfocous_layout = (LinearLayout) rootView.findViewById(R.id.myfocous_layout);
        myqueson_layout = (LinearLayout) rootView.findViewById(R.id.myqueson_layout);
        myshare_layout = (LinearLayout) rootView.findViewById(R.id.myshare_layout);
        tobeex_layout = (LinearLayout) rootView.findViewById(R.id.tobeex_layout);
        title_textview = (TextView) rootView.findViewById(R.id.title_textview);
        no_login_button = (Button) rootView.findViewById(R.id.no_login_button);
        login = (LinearLayout) rootView.findViewById(R.id.login);
        mycollection_layout = (LinearLayout) rootView.findViewById(R.id.mycollection_layout);
        head = (SimpleDraweeView) rootView.findViewById(R.id.head);
        vip_imageview = (ImageView) rootView.findViewById(R.id.vip_imageview);
        personcode_textview = (TextView) rootView.findViewById(R.id.personcode_textview);
        role_textview = (TextView) rootView.findViewById(R.id.role_textview);
        name_textview = (TextView) rootView.findViewById(R.id.name_textview);
        favorite_red = (ImageView) rootView.findViewById(R.id.favorite_red);
        msg_red = (ImageView) rootView.findViewById(R.id.msg_red);
        set_red = (ImageView) rootView.findViewById(R.id.set_red);
        myfiel_red = (ImageView) rootView.findViewById(R.id.myfiel_red);
        myfollow_red = (ImageView) rootView.findViewById(R.id.myfollow_red);
        myqueson_red = (ImageView) rootView.findViewById(R.id.myqueson_red);
        myshare_red = (ImageView) rootView.findViewById(R.id.myshare_red);
        expertapplystatusinfo = (TextView) rootView.findViewById(R.id.expertapplystatusinfo);
        // Only a logged-in user sees the profile block and triggers a fetch; onResume repeats this
        // check right after, and the myNet guard stops a second thread while the first is still
        // running.
        if (spImp.getIs_login()) {
            login.setVisibility(View.VISIBLE);
            no_login_button.setVisibility(View.GONE);
            accountNetworking();
        } else {
            login.setVisibility(View.GONE);
            no_login_button.setVisibility(View.VISIBLE);
        }
        right_button.setVisibility(View.GONE);
        left_button.setVisibility(View.GONE);
        title_textview.setText("个人中心");
        myfield_layout.setOnClickListener(this);
        no_login_button.setOnClickListener(this);
        mycollection_layout.setOnClickListener(this);
        msg_layout.setOnClickListener(this);
        set_layout.setOnClickListener(this);

        myfocous_layout.setOnClickListener(this);
        myqueson_layout.setOnClickListener(this);
        myshare_layout.setOnClickListener(this);
        tobeex_layout.setOnClickListener(this);

    }

    /**
     * Shows the progress dialog, then runs the profile request off the main thread and always ends
     * by posting message 1, whose result the handler shows and whose arrival dismisses the dialog.
     * If a request is still running no new thread starts, and that request's message dismisses the
     * dialog.
     */
    private void accountNetworking() {
        customProDialog.showProDialog("正在加载");
        if (myNet == null || !myNet.isAlive()) {
            myNet = new Thread(new Runnable() {
                @Override
                public void run() {
                    Message msg = handler.obtainMessage();
                    Bundle data = new Bundle();
                    // A local, not the field, so the worker never writes shared state; the handler
                    // copies it into the field on the main thread.
                    PersonalResult results = null;
                    DefaultApi api = new DefaultApi();
                    try {
                        results = api.apiPersonalInfoPost(spImp.getData());
                        if (results != null) {
                            // An error counts only when its code is present and non-zero; code 0
                            // or null leaves the Bundle empty, which the handler reads as success.
                            if (results.getError().getCode() != null&&results.getError().getCode() != 0) {
                                    String errors = results.getError().getMsg().toString();
                                    Integer code = results.getError().getCode();
                                    data.putString("errors", errors);
                                    data.putInt("code", code);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A fresh message is obtained here; the one taken at the start of run is never
                    // sent.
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
     * Looks up a mipmap id by name in this app's package; getIdentifier returns 0 when no resource
     * has that name.
     */
    public int getResource(String imageName) {
        int resId = getResources().getIdentifier(imageName, "mipmap", mContext.getPackageName());
        return resId;
    }

    @Override
    public String getJSONObject() throws JSONException {
        return null;
    }


    /**
     * Every screen opened here uses request code 10; the bundle is attached only when non-null.
     */
    private void JumpForResult(Class clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(mContext, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    private void ToToast(String s) {
        Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_login_button:
                JumpForResult(LoginActivity.class, 10, bundle);
                break;
            // Most rows open their screen only for a logged-in user and otherwise send the user to
            // LoginActivity, checking SpImp at click time rather than the state seen on creation.
            case R.id.myfield_layout:
                if (spImp.getIs_login()) {
                    JumpForResult(FieldListActivity.class, 10, bundle);
                } else {
                    JumpForResult(LoginActivity.class, 10, bundle);
                }
                break;
            case R.id.mycollection_layout:

                if (spImp.getIs_login()) {
                    JumpForResult(MyCollectionActivity.class, 10, bundle);
                } else {
                    JumpForResult(LoginActivity.class, 10, bundle);
                }
                break;
            case R.id.msg_layout:
                if (spImp.getIs_login()) {
                    JumpForResult(MsgActivity.class, 10, bundle);
                } else {
                    JumpForResult(LoginActivity.class, 10, bundle);
                }
                break;
            // Settings open even when logged out; the last profile response is added to the bundle
            // under "results" only if one has arrived.
            case R.id.set_layout:
                if (results != null) {
                    bundle.putSerializable("results", results);
                }
                JumpForResult(AppSetActivity.class, 10, bundle);
                break;

            case R.id.myfocous_layout:
                if (spImp.getIs_login()) {
                    JumpForResult(MyFocousActivity.class, 10, bundle);
                } else {
                    JumpForResult(LoginActivity.class, 10, bundle);
                }
                break;
            case R.id.myqueson_layout:
                if (spImp.getIs_login()) {
                    JumpForResult(MyQesonActivity.class, 10, bundle);
                } else {
                    JumpForResult(LoginActivity.class, 10, bundle);
                }
                break;
            case R.id.myshare_layout:
                if (spImp.getIs_login()) {
                    JumpForResult(MyShareActivity.class, 10, bundle);
                } else {
                    JumpForResult(LoginActivity.class, 10, bundle);
                }
                break;
            // This row only shows a toast and opens no screen.
            case R.id.tobeex_layout:
                ToToast("申请系统暂未开放");
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (spImp.getIs_login()) {
            login.setVisibility(View.VISIBLE);
            no_login_button.setVisibility(View.GONE);
            accountNetworking();
        } else {
            login.setVisibility(View.GONE);
            no_login_button.setVisibility(View.VISIBLE);
            // Clears the avatar and badge left from a previous logged-in session, since the
            // handler is the only other place that sets them.
            head.setImageResource(R.mipmap.morentouxiang);
            vip_imageview.setVisibility(View.GONE);
        }
    }
}
