/*
 * Fills a popup list with the string values of IntKVPair entries and highlights the one matching
 * `checkName`, which is fixed at construction. The constructor copies the given pairs into a
 * private list. getView reuses rows through a ViewHolder in the view tag and colors each row by
 * comparing its value with `checkName`. setPosition stores an index and asks the list to redraw.
 */
package com.zalvivik.hlfengwo.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.io.swagger.client.model.IntKVPair;

import java.util.ArrayList;
import java.util.List;

public class QuanBuFenLeiPopAdapter extends BaseAdapter {
    private List<IntKVPair> list;
    private Context c;
    /**
     * Starts at -1 until setPosition stores an index.
     */
    int posi = -1;
    private String checkName;


    public QuanBuFenLeiPopAdapter(Context c, List<IntKVPair> list, String checkName) {
        this.c = c;
        this.list = new ArrayList<>();
        this.checkName = checkName;
        // Copying keeps the rows independent of later changes to the caller's list; a null list
        // throws here.
        for (int i = 0; i < list.size(); i++) {
            this.list.add(list.get(i));
        }
    }

    /**
     * Any call triggers a full redraw through notifyDataSetChanged.
     */
    public void setPosition(int i) {
        this.posi = i;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Only one TextView needs finding, and it is cached in the tag for recycled rows.
        if (view == null) {
            view = View.inflate(c, R.layout.pop_item, null);
            holder = new ViewHolder();
            holder.content_textview = (TextView) view.findViewById(R.id.content_textview);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        IntKVPair model = list.get(i);
        holder.content_textview.setText(model.getStrValue());
        // The match is by exact string equality. For checkName "A", only the row showing "A" gets
        // green with white text. Both branches set both colors, so a recycled row that was
        // highlighted before is reset.
        if (model.getStrValue().equals(checkName)) {
            holder.content_textview.setBackgroundColor(Color.parseColor("#00be64"));
            holder.content_textview.setTextColor(Color.parseColor("#ffffff"));
        } else {
            holder.content_textview.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.content_textview.setTextColor(Color.parseColor("#000000"));
        }
        return view;
    }

    static class ViewHolder {
        TextView content_textview;
    }
}
