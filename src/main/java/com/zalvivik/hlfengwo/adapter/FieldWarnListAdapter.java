/*
 * Shows warnings as rows of text, greyed once read, and lets the caller grow or empty the list
 * after construction through save and clears. A tap marks the DkWarn read on the shared object,
 * greys the row at once and posts a message with what 32 and the warning to the caller's handler.
 * The read flag lives on the model, so the colour holds whenever getView runs again for that item.
 */
package com.zalvivik.hlfengwo.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.base.MyBaseAdapter;
import com.zalvivik.hlfengwo.io.swagger.client.model.DkWarn;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 预警的适配器
 */

public class FieldWarnListAdapter extends MyBaseAdapter {

    private List<DkWarn> list;
    private Context c;
    private Handler handler;
    private FinalBitmap fb;
    private boolean isclick = false;

    public FieldWarnListAdapter(Context c, Handler handler, List<DkWarn> list) {
        this.handler = handler;
        this.list = new ArrayList<>();
        this.c = c;
        this.fb = FinalBitmap.create(c);
        // Only references are copied; the DkWarn objects stay shared with the caller, so
        // setIsReaded here changes the caller's objects as well.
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
            convertView = View.inflate(c, R.layout.item_warn, null);
            holder = new ViewHolder();
            holder.warn_content = convertView.findViewById(R.id.warn_content);
            holder.warn_date = convertView.findViewById(R.id.warn_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final DkWarn model = list.get(position);
        holder.warn_content.setText(model.getContent());
        // Both states set the colour, because a recycled row keeps the colour of the warning it
        // showed before. A tapped warning is marked read, so it stays grey when its row comes back.
        holder.warn_content.setTextColor(Boolean.TRUE.equals(model.getIsReaded()) ? 0xFF777777 : 0xFF333333);
        // The holder is captured as final so the click listener can recolour this row directly,
        // since a tap calls no notifyDataSetChanged.
        final ViewHolder finalHolder = holder;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isclick = true;
                model.setIsReaded(true);
                finalHolder.warn_content.setTextColor(0xFF777777);
                Message msg = new Message();
                msg.what = 32;
                msg.obj = model;
                handler.sendMessage(msg);
            }
        });
        return convertView;
    }

    /**
     * Appends in order after the current items, duplicates included, and refreshes once at the
     * end; an empty list still triggers a refresh.
     */
    public void save(List<DkWarn> addlist) {
        for (int i = 0; i < addlist.size(); i++) {
            list.add(addlist.get(i));
        }
        notifyDataSetChanged();
    }

    /**
     * Empties only the adapter's own list; the caller's original list is untouched because the
     * constructor copied it.
     */
    public void clears() {
        list.clear();
        notifyDataSetChanged();
    }


    static class ViewHolder {
        TextView warn_content, warn_date;
    }

}
