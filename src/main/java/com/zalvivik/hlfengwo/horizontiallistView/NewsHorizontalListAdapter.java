/*
 * Shows each NewsChannel name as an item_news_channel TextView, with the channel at index selected
 * in green and the rest in black. changeSelected moves that index, repaints, and tells the host
 * which channel was chosen.
 */
package com.zalvivik.hlfengwo.horizontiallistView;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.io.swagger.client.model.NewsChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻频道横向列表。选中的频道绿色显示；changeSelected标出点到的频道，并把它以消息0发给宿主的handler。
 */
public class NewsHorizontalListAdapter extends BaseAdapter {
    private Context c;
    private Handler handler;
    private List<NewsChannel> list;
    /**
     * Starts at 0, so the first channel is green before any choice is made.
     */
    private int selected = 0;

    public NewsHorizontalListAdapter(Context c, Handler handler, List<NewsChannel> list) {
        this.c = c;
        this.handler = handler;
        // Copied item by item, so later changes to the caller's list do not show; a null list
        // fails in the loop.
        this.list = new ArrayList<NewsChannel>();
        for (int i = 0; i < list.size(); i++) {
            this.list.add(list.get(i));
        }
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView channel_textview = (TextView) convertView;
        if (channel_textview == null) {
            channel_textview = (TextView) View.inflate(c, R.layout.item_news_channel, null);
        }
        channel_textview.setText(list.get(position).getName());
        channel_textview.setTextColor(c.getResources().getColor(position == selected ? R.color.green : R.color.black));
        return channel_textview;
    }

    /**
     * 选中第position个频道
     */
    public void changeSelected(int position) {
        // Repaints only on a change but always sends the message. With 2 selected,
        // changeSelected(2) skips notifyDataSetChanged and still sends what 0 with channel 2.
        if (position != selected) {
            selected = position;
            notifyDataSetChanged();
        }
        Message msg = new Message();
        msg.what = 0;
        msg.obj = list.get(position);
        handler.sendMessage(msg);
    }
}
