/*
 * Builds one page per device from a copied list, showing the device's name and image. Pages are
 * added in instantiateItem and removed in destroyItem. The page view itself is the key the pager
 * compares in isViewFromObject.
 */
package com.zalvivik.hlfengwo.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.io.swagger.client.model.DvcCjsb;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 地块设备的轮播图：每个设备一页（图片和名称）。摄像头（dvcType 2）那页点击后发10，obj为它的cameraId。
 */
public class FieldViewPagerAdapter extends PagerAdapter {

    private LayoutInflater inflater;
    private Handler handler;
    private Context c;
    private List<DvcCjsb> list;
    private FinalBitmap fb;

    public FieldViewPagerAdapter(LayoutInflater inflater, Handler handler, Context c, List<DvcCjsb> list) {
        this.inflater = inflater;
        this.handler = handler;
        this.c = c;
        this.fb = FinalBitmap.create(c);
        this.list = new ArrayList<>(list);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflating with attachToRoot false gives the page the container's layout params, while
        // addView below does the attaching.
        View view = inflater.inflate(R.layout.item_field_page, container, false);
        ImageView image = view.findViewById(R.id.page_imageview);
        TextView name = view.findViewById(R.id.page_textview);
        final DvcCjsb model = list.get(position);
        name.setText(model.getDvcName());
        fb.display(image, model.getDvcImg());
        // equals on a boxed 2 avoids unboxing, so a null dvcType just means no listener instead of
        // an exception. Pages of other types ignore taps.
        if (Integer.valueOf(2).equals(model.getDvcType())) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message msg = new Message();
                    msg.what = 10;
                    msg.obj = model.getCameraId();
                    handler.sendMessage(msg);
                }
            });
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
