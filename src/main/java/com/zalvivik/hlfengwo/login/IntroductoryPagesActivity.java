/*
 * Shows a full-screen, four-page swipeable introduction and leaves it for the main tab screen when
 * the user taps the button on the last page. onCreate sets the fullscreen flag, then calls
 * setContentView, findViewById and setListener in that order. The pager and page list built in
 * findViewById must exist before the page-change listener is attached. The pages are inflated once
 * into pageViews, and the inner adapter adds those same View objects to the pager and removes them
 * again, never creating new ones.
 */
package com.zalvivik.hlfengwo.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalvivik.hlfengwo.MainTabActivity;
import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.base.BaseActivity;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;

public class IntroductoryPagesActivity extends BaseActivity{

	private String TAG="IntroductoryPagesActivity";
	private ViewPager guidePages;
	private ArrayList<View> pageViews;
	private ImageView imageView;
	private ImageView[] imageViews;
	private ViewGroup viewPoints;
	private Context mContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 全屏显示
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView();
		findViewById();
		setListener();
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_introductory_pages);
	}

	@Override
	public void findViewById() {
		mContext=this;
		LayoutInflater inflater = getLayoutInflater();
		pageViews = new ArrayList<View>();
		// Inflated with a null parent, so each page gets its layout params only when the adapter
		// adds it to the pager. List order is swipe order, starting at index 0.
		pageViews.add(inflater.inflate(R.layout.welcomepager_page0, null));
		pageViews.add(inflater.inflate(R.layout.welcomepager_page1, null));
		pageViews.add(inflater.inflate(R.layout.welcomepager_page2, null));
		pageViews.add(inflater.inflate(R.layout.welcomepager_page3, null));

		guidePages = (ViewPager) findViewById(R.id.guidePages);

		// One indicator ImageView per page, so adding a page layout above also adds a dot.
		imageViews = new ImageView[pageViews.size()];
		guidePages.setAdapter(new GuidePageAdapter());
		// 小圆点
		viewPoints = (ViewGroup) findViewById(R.id.viewGroup);
		for (int i = 0; i < pageViews.size(); i++) {
			imageView = new ImageView(this);
			// Each dot is 30x30 raw pixels, not dp, with 30 px of padding on the left and on the
			// right.
			imageView.setLayoutParams(new LinearLayout.LayoutParams(30, 30));
			imageView.setPadding(30, 0, 30, 0);// 小圆点距离
			imageViews[i] = imageView;
			viewPoints.addView(imageViews[i]);

		}

	}

	@Override
	public void setListener() {
		guidePages.setOnPageChangeListener(new GuidePageChangeListener());
	}

	@Override
	public AjaxParams getJSONObject() throws JSONException {
		return null;
	}

	private View.OnClickListener Button_OnClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// Opens MainTabActivity and then finishes, so pressing back on the main screen does
			// not return to the introduction.
			Jump_intent(MainTabActivity.class, bundle);
			finish();

		}
	};
	@Override
	public void Jump_intent(Class<?> cla, Bundle bundle) {
		Intent intent=new Intent(mContext,cla);
		if (bundle!=null) {
			intent.putExtras(bundle);

		}
		startActivity(intent);
	}


	/**
	 * 指导页面数据适配器
	 */
	class GuidePageAdapter extends PagerAdapter {

		@Override
		public void destroyItem(View v, int position, Object arg2) {
			((ViewPager) v).removeView(pageViews.get(position));
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public Object instantiateItem(View v, int position) {
			((ViewPager) v).addView(pageViews.get(position));
			// Only the fourth page (index 3) carries the start button. It is looked up through the
			// pager after the page has been added, and the listener is attached again each time
			// that page is instantiated.
			if (position == 3) {
				RelativeLayout immediately_experience_button= (RelativeLayout) v.findViewById(R.id.immediately_experience_button);
				immediately_experience_button.setOnClickListener(Button_OnClickListener);
			}
			return pageViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			// instantiateItem returns the page View itself, so an identity comparison is enough to
			// match a key to its view.
			return view == obj;
		}

		@Override
		public void startUpdate(View arg0) {

		}
		@Override
	    public int getItemPosition(Object object) {
		    return super.getItemPosition(object);
		}
		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}
		@Override
		public Parcelable saveState() {
			// Returning null means the adapter contributes no saved state when the pager saves its
			// own.
			return null;
		}

	}

	class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			for (int i = 0; i < imageViews.length; i++) {
			}

		}

	}
}
