/*
 * Holds its own growing list of NewsBrief for a paged news list. save appends a page and clears
 * empties the list; each then calls notifyDataSetChanged so the ListView redraws. getView fills a
 * recycled ViewHolder and attaches a new click listener each time, so a tap reports the item the
 * row currently shows.
 */
package com.zalvivik.hlfengwo.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.io.swagger.client.model.NewsBrief;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 新闻列表。点某条新闻时把这条NewsBrief以消息4发给宿主的handler。
 */
public class NewsAdapter extends BaseAdapter {
    private Context c;
    private Handler handler;
    private List<NewsBrief> list;
    private FinalBitmap fb;

    public NewsAdapter(Context c, Handler handler, List<NewsBrief> list) {
        this.c = c;
        this.handler = handler;
        // The first items are copied, so save and clears never touch the caller's list.
        this.list = new ArrayList<NewsBrief>();
        this.fb = FinalBitmap.create(c);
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(c, R.layout.item_news, null);
            holder = new ViewHolder();
            holder.imageview = (ImageView) convertView.findViewById(R.id.imageview);
            holder.title_textview = (TextView) convertView.findViewById(R.id.title_textview);
            holder.source_textview = (TextView) convertView.findViewById(R.id.source_textview);
            holder.time_textview = (TextView) convertView.findViewById(R.id.time_textview);
            holder.read_textview = (TextView) convertView.findViewById(R.id.read_textview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final NewsBrief model = list.get(position);
        fb.display(holder.imageview, model.getImgUrl());
        holder.title_textview.setText(model.getTitle());
        holder.source_textview.setText(model.getNewsSource());
        holder.time_textview.setText(model.getTime());
        // Concatenation turns the number into text; setText with an int would be read as a string
        // resource id.
        holder.read_textview.setText(model.getReadCount() + "");
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = 4;
                msg.obj = model;
                handler.sendMessage(msg);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        ImageView imageview;
        TextView title_textview;
        TextView source_textview;
        TextView time_textview;
        TextView read_textview;
    }

    /**
     * Appends in order after the current items, e.g. 10 shown plus a page of 10 gives 20 rows.
     */
    public void save(List<NewsBrief> addList) {
        for (int i = 0; i < addList.size(); i++) {
            list.add(addList.get(i));
        }
        notifyDataSetChanged();
    }

    public void clears() {
        // Leaves an empty list rather than null, so getCount returns 0.
        list.clear();
        notifyDataSetChanged();
    }
}
