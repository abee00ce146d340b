/*
 * Lays out DkQuestion items as rows with two text slots, putting each item's content in
 * nonghu_text or zhuanjia_text according to its role. The list is copied once at construction and
 * not changed afterwards. A tap on a row sends a message with what 0 and the tapped DkQuestion to
 * the caller's handler.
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
import com.zalvivik.hlfengwo.io.swagger.client.model.DkQuestion;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class LiaotianListAdapter extends BaseAdapter {

    private List<DkQuestion> list;
    private Context c;
    private Handler handler;
    private FinalBitmap fb;

    public LiaotianListAdapter(Context c, Handler handler, List<DkQuestion> list) {
        this.handler = handler;
        this.fb = FinalBitmap.create(c);
        this.list = new ArrayList<>();
        this.c = c;
        // Copies references only: the adapter's list is independent of the caller's, but the
        // DkQuestion objects are shared.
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
            convertView = View.inflate(c, R.layout.item_liaotian, null);
            holder = new ViewHolder();
            holder.nonghu_image = convertView.findViewById(R.id.nonghu_image);
            holder.zhuanjia_image = convertView.findViewById(R.id.zhuanjia_image);
            holder.nonghu_text = convertView.findViewById(R.id.nonghu_text);
            holder.zhuanjia_text = convertView.findViewById(R.id.zhuanjia_text);
            holder.nonghu_time = convertView.findViewById(R.id.nonghu_time);
            holder.zhuanjia_time = convertView.findViewById(R.id.zhuanjia_time);
            // The holder caches the six views in the tag, so getView on a recycled row reuses them
            // without new lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final DkQuestion model = list.get(position);
        // Role "3" fills nonghu_text and role "2" fills zhuanjia_text, each emptying the other
        // side of a recycled row. A null or other role fills neither. Images and times are not set
        // here.
        if ("3".equals(model.getRole())) {
            // Example: a role "3" item bound into a row that last showed a role "2" item gets its
            // content in nonghu_text and an empty zhuanjia_text.
            holder.nonghu_text.setText(model.getContent());
            holder.zhuanjia_text.setText("");
        } else if ("2".equals(model.getRole())) {
            holder.zhuanjia_text.setText(model.getContent());
            holder.nonghu_text.setText("");
        }

        // A new listener on each bind ties the click to the current item; what 0 is the only code
        // this adapter sends.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message msg = new Message();
                msg.what = 0;
                msg.obj = model;
                handler.sendMessage(msg);
            }
        });
        return convertView;
    }


    static class ViewHolder {
        ImageView nonghu_image, zhuanjia_image;
        TextView nonghu_text, zhuanjia_text, nonghu_time, zhuanjia_time;
    }

}
