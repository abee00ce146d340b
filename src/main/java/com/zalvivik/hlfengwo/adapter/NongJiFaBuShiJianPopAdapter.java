/*
 * Binds IntKVPair options into single-text rows for a pop-up list. Each row shows the option's
 * string value. The option whose value equals the checkName given at construction gets highlight
 * colors, and every other option gets plain colors. setPosition stores a position and refreshes
 * the list.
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

public class NongJiFaBuShiJianPopAdapter extends BaseAdapter {
    private List<IntKVPair> list;
    private Context c;
    int posi = -1;
    /**
     * Compared with each option's string value with equals. Every option with a matching value is
     * highlighted, and a null checkName matches none.
     */
    private String checkName;


    /**
     * Copies the options into a new list owned by the adapter.
     */
    public NongJiFaBuShiJianPopAdapter(Context c, List<IntKVPair> list,String checkName) {
        this.c = c;
        this.list = new ArrayList<IntKVPair>();
        this.checkName = checkName;
        for (int i = 0; i < list.size(); i++) {
            this.list.add(list.get(i));
        }
    }

    /**
     * Stores the position and calls notifyDataSetChanged so the list binds its rows again.
     */
    public void setPosition(int position) {
        posi = position;
        this.notifyDataSetChanged();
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
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(c, R.layout.pop_item, null);
            holder = new ViewHolder();
            holder.content_textview = (TextView) convertView.findViewById(R.id.content_textview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final IntKVPair model = list.get(position);//把类对象保存到一个final量里面
        holder.content_textview.setText(model.getStrValue());
        // getStrValue() must be non-null because equals is called on it. Both branches set the
        // background and the text color, because a recycled row may still show the previous
        // option's highlight.
        if(model.getStrValue().equals(checkName)) {
            holder.content_textview.setBackgroundColor(Color.parseColor("#00be64"));
            holder.content_textview.setTextColor(Color.parseColor("#ffffff"));

        }else{
            holder.content_textview.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.content_textview.setTextColor(Color.parseColor("#000000"));

        }
        return convertView;
    }

    /**
     * Caches the row's single text view in the row's tag for reuse.
     */
    static class ViewHolder {
        TextView content_textview;

    }
}
