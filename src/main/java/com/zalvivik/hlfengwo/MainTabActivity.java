/*
 * Hosts four tab fragments in one container and stores the device's last known position at
 * startup. Checked radio ids map to indices 0–3. showTab keeps exactly one fragment visible by
 * hiding the current one and then showing or lazily adding the chosen one. Each fragment is
 * therefore created once and keeps its state while hidden.
 */
package com.zalvivik.hlfengwo;

import android.Manifest;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.RadioGroup;

import com.zalvivik.hlfengwo.base.BaseActivity;
import com.zalvivik.hlfengwo.tabfragment.CenterFragment;
import com.zalvivik.hlfengwo.tabfragment.DiscussCenterFragment;
import com.zalvivik.hlfengwo.tabfragment.HomeFragment;
import com.zalvivik.hlfengwo.tabfragment.ShopFragment;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;

/**
 * 主页面：首页、交流、商城、个人中心四个标签。标签页第一次选中时才添加，之后显示/隐藏。
 * 启动时把设备最近一次的位置存进偏好设置，首页的天气用它。
 */
public class MainTabActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /** 触摸事件回调 */
    public interface MyOnTouchListener {
        boolean onTouch(MotionEvent ev);
    }

    private RadioGroup tab_group;
    private Fragment[] fragments;
    /**
     * -1 means no tab is shown yet, so the first showTab has nothing to hide.
     */
    private int current = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first tab is added by a transaction that runs after onCreate, so HomeFragment
        // reads the stored location after this.
        saveLocation();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_maintab);
    }

    @Override
    public void findViewById() {
        tab_group = (RadioGroup) findViewById(R.id.tab_group);
        // The array order must match the indices used in onCheckedChanged: home 0, discuss 1, shop
        // 2, center 3. The array must exist before showTab runs.
        fragments = new Fragment[] {new HomeFragment(), new DiscussCenterFragment(), new ShopFragment(),
                new CenterFragment()};
        showTab(0);
    }

    @Override
    public void setListener() {
        tab_group.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id outside these four leaves the visible tab unchanged.
        if (checkedId == R.id.tab_home) {
            showTab(0);
        } else if (checkedId == R.id.tab_discuss) {
            showTab(1);
        } else if (checkedId == R.id.tab_shop) {
            showTab(2);
        } else if (checkedId == R.id.tab_center) {
            showTab(3);
        }
    }

    private void showTab(int index) {
        // Choosing the tab that is already visible does nothing, so no empty transaction is
        // committed.
        if (index == current) {
            return;
        }
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (current >= 0) {
            ft.hide(fragments[current]);
        }
        // add happens only the first time a tab is chosen. After that the same instance is shown
        // again, so its views and state survive tab switches.
        if (fragments[index].isAdded()) {
            ft.show(fragments[index]);
        } else {
            ft.add(R.id.tab_content, fragments[index]);
        }
        ft.commit();
        current = index;
    }

    /** 设备最近一次的位置（经度、纬度）存入偏好设置；没有定位权限时先申请，下次启动再取。 */
    private void saveLocation() {
        // Below Android 6 permissions are granted at install, so only M and later need the runtime
        // check. A run that has to ask for permission stores nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[] {Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            return;
        }
        LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Tries the enabled providers in the order returned and stores the first non-null fix as
        // strings, e.g. 126.5 becomes "126.5". If no provider has a fix, the values stored earlier
        // stay.
        for (String provider : lm.getProviders(true)) {
            Location location = lm.getLastKnownLocation(provider);
            if (location != null) {
                spImp.setLongitude(String.valueOf(location.getLongitude()));
                spImp.setLatitude(String.valueOf(location.getLatitude()));
                return;
            }
        }
    }

    @Override
    public AjaxParams getJSONObject() throws JSONException {
        return null;
    }

    @Override
    public void Jump_intent(Class<?> cla, Bundle bundle) {

    }
}
