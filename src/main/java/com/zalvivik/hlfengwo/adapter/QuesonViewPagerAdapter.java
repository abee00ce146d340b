/*
 * Shows one centre-cropped image per URL string, creating a bare ImageView for each page instead
 * of inflating a layout. This adapter keeps the caller's list itself rather than a copy, so
 * changes to that list show after notifyDataSetChanged. A null list gives zero pages.
 */
package com.zalvivik.hlfengwo.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import net.tsz.afinal.FinalBitmap;

import java.util.List;

/**
 * 问题图片的轮播，每页一张图片。宿主的handler只保存着，不发消息。
 */
public class QuesonViewPagerAdapter extends PagerAdapter {
    private LayoutInflater inflater;
    private Handler handler;
    private Context c;
    private List<String> list;
    private FinalBitmap fb;

    public QuesonViewPagerAdapter(LayoutInflater inflater, Handler handler, Context c, List<String> list) {
        this.inflater = inflater;
        this.handler = handler;
        this.c = c;
        this.list = list;
        fb = FinalBitmap.create(c);
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(c);
        // CENTER_CROP keeps the aspect ratio, fills the whole page and cuts off whatever
        // overflows.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        fb.display(imageView, list.get(position));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
