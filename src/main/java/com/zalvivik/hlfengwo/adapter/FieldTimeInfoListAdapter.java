/*
 * Lists TimeInfo items, each row giving a name, the latest value, an image loaded from its URL by
 * FinalBitmap, and an icon that is hidden for items of type "AE". The item list is copied once at
 * construction and not changed afterwards. A tap posts a message with what 30 and the tapped
 * TimeInfo to the caller's handler, leaving the list and the row as they are.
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
import com.zalvivik.hlfengwo.io.swagger.client.model.TimeInfo;
import com.zalvivik.hlfengwo.log.Loger;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 农场的指标的适配器
 */

public class FieldTimeInfoListAdapter extends BaseAdapter {

    private List<TimeInfo> list;
    private Context c;
    private Handler handler;
    private FinalBitmap fb;

    public FieldTimeInfoListAdapter(Context c, Handler handler, List<TimeInfo> list) {
        this.handler = handler;
        this.fb = FinalBitmap.create(c);
        this.list = new ArrayList<>();
        this.c = c;
        // Copies element references into a private list, so adding to or removing from the
        // caller's list later does not change what this adapter shows.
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
            convertView = View.inflate(c, R.layout.item_fielddetails, null);
            holder = new ViewHolder();
            holder.iconiamge_view = convertView.findViewById(R.id.iconiamge_view);
            holder.right_image = convertView.findViewById(R.id.right_image);
            holder.right_icon = convertView.findViewById(R.id.right_icon);
            holder.name_textview = convertView.findViewById(R.id.name_textview);
            holder.value_textview = convertView.findViewById(R.id.value_textview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TimeInfo model = list.get(position);
        holder.name_textview.setText(model.getName());
        holder.value_textview.setText(model.getLatelyValue());
        fb.display(holder.iconiamge_view, model.getImgURL());
        Loger.e("0000", model.getName());
        Loger.e("tap", model.getType());
        // equals is called on getType(), so a TimeInfo with a null type throws here; both branches
        // set visibility because a recycled row keeps the last value set.
        if (model.getType().equals("AE")) {
            holder.right_icon.setVisibility(View.GONE);
        } else {
            holder.right_icon.setVisibility(View.VISIBLE);
        }
        // Rebound on every call so the message carries this position's item, not the one a
        // recycled view held before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message msg = new Message();
                msg.what = 30;
                msg.obj = model;
                handler.sendMessage(msg);
            }
        });
        return convertView;
    }


    static class ViewHolder {
        ImageView iconiamge_view, right_image, right_icon;
        TextView name_textview, value_textview;
    }

}
