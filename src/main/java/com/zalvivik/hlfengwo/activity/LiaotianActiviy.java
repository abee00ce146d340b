/*
 * Shows one consultation question: its answer thread in a list and its images in a paged carousel
 * with dot indicators, plus a box for sending a reply. onCreate reads keys and question_id from
 * the Intent extras, shows a progress dialog and calls run(), which fetches the question on a
 * worker thread and posts message 16. The handler then fills the list and the carousel and closes
 * the dialog. Tapping send stores the typed text in content, and run_send posts it on another
 * worker thread and reports back as message 17. That handler case toasts the outcome and calls
 * run() again so the new reply appears.
 */
package com.zalvivik.hlfengwo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.adapter.LiaotianListAdapter;
import com.zalvivik.hlfengwo.adapter.QuesonViewPagerAdapter;
import com.zalvivik.hlfengwo.base.BaseActivity;
import com.zalvivik.hlfengwo.custom.EListView;
import com.zalvivik.hlfengwo.io.swagger.client.api.DefaultApi;
import com.zalvivik.hlfengwo.io.swagger.client.model.ApiError;
import com.zalvivik.hlfengwo.io.swagger.client.model.DkQuestion;
import com.zalvivik.hlfengwo.io.swagger.client.model.QuestionInfoResult;
import com.zalvivik.hlfengwo.log.Loger;
import com.zalvivik.hlfengwo.utils.Utils;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;

public class LiaotianActiviy extends BaseActivity implements View.OnClickListener {
	private EListView listview;
	private LinearLayout left_button;
	private TextView title_textview;
	private TextView right_button;
	private ImageView send;
	private Context c;
	private EditText shuru;
	private String content;
	private LiaotianListAdapter mChatAdapter;
	private List<DkQuestion> mChatData;
	private String keys;
	private String roles;
	private String question_id;
	private String TAG = "LiaotianActiviy";
	private ViewPager viewpager;
	private RadioGroup radiogroup;
	private QuesonViewPagerAdapter viewpageradapter;
	private List<String> list;
	private RelativeLayout lunbo;
	/**
	 * Created without a looper during activity construction, so it is bound to the UI thread; both
	 * worker threads report here, and all view changes happen inside it.
	 */
	Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 16:

				msg.getData();
				// obj holds the apiQuestionInfoPost result. It stays null if that call threw; then,
				// or for an error code, the failure is toasted and nothing is shown.
				QuestionInfoResult liaotmodel = (QuestionInfoResult) msg.obj;
				if (liaotmodel == null || msg.getData().getString("value") != null) {
					ToToast(msg.getData().getString("value", "网络不给力，请稍后再试"));
					customProDialog.dismiss();
					break;
				}
				// Each load builds a new adapter over the fresh answer list instead of updating
				// the old one.
				mChatData = liaotmodel.getAnswers();
				mChatAdapter = new LiaotianListAdapter(c, handler, mChatData);
				Loger.e("所有问题集合", mChatData.toString());
				listview.setAdapter(mChatAdapter);
				list = liaotmodel.getImgs();
				// With at least one image the pager starts on page 0 and gets one dot per page;
				// with none, the whole carousel area is hidden.
				if (list.size() > 0) {
					viewpageradapter = new QuesonViewPagerAdapter(
							getLayoutInflater(), handler, c, list);
					viewpager.setAdapter(viewpageradapter);
					viewpager.setCurrentItem(0);
					int pagesize = viewpageradapter.getCount();
					if (pagesize > 0) {
						addPointView(pagesize);
					}
				} else {
					lunbo.setVisibility(View.GONE);
				}
				// The progress dialog is dismissed on both the error path and the success path.
				customProDialog.dismiss();
				break;
			case 17:
				Bundle b = msg.getData();
				Loger.e("case17", "走i了吗走了吗");
				b.getString("value");
				// Code "0" means the reply was taken; otherwise the server's message, or the network
				// failure when the call threw, is toasted.
				ToToast("0".equals(b.getString("code")) ? "已发送" : b.getString("value", "网络不给力，请稍后再试"));

				// Reloads the question so the new reply shows up; the old adapter is refreshed at
				// once, and the new one replaces it when message 16 arrives.
				run();
				if (mChatAdapter != null) mChatAdapter.notifyDataSetChanged();

				break;

			default:
				break;
			}
			super.dispatchMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		keys = getIntent().getExtras().getString("keys");
		roles = getIntent().getExtras().getString("roles");
		question_id = getIntent().getExtras().getString("question_id");
		Loger.e("question_id", question_id);
		findViewById();
		setListener();
		// This dialog is closed in handler case 16, whether or not the load succeeds.
		customProDialog.showProDialog("数据加载中...");
		run();
	}

	private void run() {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// Obtained from the handler, so the message targets it when sent.
				final Message msg = handler.obtainMessage();
				QuestionInfoResult results = null;
				Bundle bundle = new Bundle();
				DefaultApi api = new DefaultApi();
				try {
					results = api.apiQuestionInfoPost(keys, question_id);
					// Only a non-"0" error code fills the bundle; when there is no error or the
					// code is "0", the bundle stays empty and case 16 shows the data.
					if (results.getError() != null) {
						if (!results.getError().getCode().toString().equals("0")) {
							String errors = new String(results.getError()
									.getMsg());
							bundle.putString("value", errors);
							bundle.putString("code", results.getError()
									.getCode().toString());
						}
					}
				} catch (Exception e) {

					e.printStackTrace();
				}
				// If the call threw, results is still null and the bundle empty, so case 16 toasts
				// its default network message.
				msg.what = 16;
				msg.obj = results;
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		});
		thread.start();
	}

	private void run_send() {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				final Message msg = handler.obtainMessage();
				ApiError results = null;
				Bundle bundle = new Bundle();
				DefaultApi api = new DefaultApi();
				try {
					// content was set on the UI thread before this thread started, so clearing the
					// input box afterwards does not change what is sent.
					results = api.apiReplyQuestionPost(keys, question_id, content);
					// Any returned ApiError fills both keys, success code "0" included, and case
					// 17 uses the code to choose which toast to show.
					if (results != null) {
						String errors = new String(results.getMsg());
						bundle.putString("value", errors);
						bundle.putString("code", results.getCode().toString());
					}
				} catch (Exception e) {

					e.printStackTrace();
				}
				msg.what = 17;

				msg.obj = results;
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		});
		thread.start();
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_liaotian);
	}

	@Override
	public void findViewById() {
		c = this;
		listview = (EListView) findViewById(R.id.listview);
		left_button = (LinearLayout) findViewById(R.id.left_button);
		send = (ImageView) findViewById(R.id.send);
		shuru = (EditText) findViewById(R.id.shuru);
		title_textview = (TextView) findViewById(R.id.title_textview);
		right_button = (TextView) findViewById(R.id.right_button);
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
		lunbo = (RelativeLayout) findViewById(R.id.lunbo);
		title_textview.setText("咨询与反馈");
		right_button.setVisibility(View.GONE);
	}

	@Override
	public void setListener() {
		left_button.setOnClickListener(this);
		send.setOnClickListener(this);
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				// Page index n checks radio child n, because addPointView adds one dot per page in
				// page order.
				View view = radiogroup.getChildAt(arg0);
				if (view instanceof RadioButton) {
					((RadioButton) view).setChecked(true);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	/**
	 * 方法描述:动态添加RadioButton
	 *
	 * @param count
	 */
	private void addPointView(int count) {
		if (count > 0) {
			// Clearing first keeps a reload from stacking a second set of dots onto the first.
			radiogroup.removeAllViews();
			for (int i = 0; i < count; i++) {
				RadioButton radBtn = new RadioButton(c);
				// Dots cannot be clicked, so only page changes check them.
				radBtn.setClickable(false);
				// Each dot is 18 dp square with a 5 dp left margin, converted to pixels for the
				// current screen.
				RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
						Utils.convertDipOrPx(c, 18),
						Utils.convertDipOrPx(c, 18));
				params.leftMargin = Utils.convertDipOrPx(c, 5);

				radBtn.setButtonDrawable(R.drawable.point_selector_box);// 设置添加的图片
				radiogroup.addView(radBtn, params);
			}
		}
		// Checking the first dot matches the pager, which was set to item 0 before this call.
		View v = radiogroup.getChildAt(0);// 初始化设置获取第0组视图
		((RadioButton) v).setChecked(true);
	}

	@Override
	public AjaxParams getJSONObject() throws JSONException {
		// This screen builds no AjaxParams; its requests go through DefaultApi instead.
		return null;
	}

	private void JumpForResult(Class clazz, int requestCode, Bundle bundle) {
		Intent intent = new Intent(this, clazz);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivityForResult(intent, requestCode);
	}

	@Override
	public void Jump_intent(Class<?> cla, Bundle bundle) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send:
			// An empty box still sends an empty string as the reply.
			content = shuru.getText().toString();
			run_send();
			// "已发送" is toasted in case 17, once the server has taken the reply.
			shuru.setText("");
			break;
		case R.id.left_button:
			finish();
			break;
		}

	}

	private void ToToast(String str) {
		Toast.makeText(c, str, Toast.LENGTH_SHORT).show();
	}
}
