/*
 * Builds one item_news_top page per NewsBrief, with its image shown through FinalBitmap and its
 * title filled in. Tapping a page sends the host's handler message 10 with that item's
 * getHtmlUrl(). The pager creates and removes pages through instantiateItem and destroyItem, and
 * the page view itself is the key object it keeps for each position.
 */
package com.zalvivik.hlfengwo.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.io.swagger.client.model.NewsBrief;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 头条新闻轮播，一条一页。点一页时把它的网页地址以消息10发给宿主的handler。
 */
public class ViewPagerAdapter extends PagerAdapter {
    private LayoutInflater inflater;
    private Handler handler;
    private List<NewsBrief> list;
    private FinalBitmap fb;

    public ViewPagerAdapter(LayoutInflater inflater, Handler handler, Context c, List<NewsBrief> list) {
        this.inflater = inflater;
        this.handler = handler;
        // The caller's list is kept as is, not copied; a null list gives zero pages.
        this.list = list;
        this.fb = FinalBitmap.create(c);
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching so the page is added once, explicitly, below; its layout
        // params still come from container.
        View page = inflater.inflate(R.layout.item_news_top, container, false);
        final NewsBrief model = list.get(position);
        fb.display(page.findViewById(R.id.imageview), model.getImgUrl());
        ((TextView) page.findViewById(R.id.title_textview)).setText(model.getTitle());
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = 10;
                msg.obj = model.getHtmlUrl();
                handler.sendMessage(msg);
            }
        });
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the page view itself as the key.
        return view == object;
    }
}
