/*
 * Fills one item_shifantian view per DkField with its name and its getFieldImg2() image. The two
 * child views are cached in a ViewHolder on the row's tag, so a recycled row needs no lookups.
 */
package com.zalvivik.hlfengwo.horizontiallistView;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.io.swagger.client.model.DkField;

import net.tsz.afinal.FinalBitmap;

import java.util.List;

/**
 * 首页示范田横向列表。点击一块田发送what=0，obj为该DkField。
 */
public class HorizontalListAdapter extends BaseAdapter {
    private Context c;
    private Handler handler;
    private List<DkField> list;
    private FinalBitmap fb;

    public HorizontalListAdapter(Context c, Handler handler, List<DkField> list) {
        this.c = c;
        this.handler = handler;
        // Kept as given, not copied; a null list makes the strip empty.
        this.list = list;
        fb = FinalBitmap.create(c);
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
            // Inflating with a null root leaves the view without LayoutParams, so
            // HorizontalListView gives it WRAP_CONTENT. That view also always passes a null
            // convertView, so under it every row takes this branch.
            convertView = View.inflate(c, R.layout.item_shifantian, null);
            holder = new ViewHolder();
            holder.field_imageview = (ImageView) convertView.findViewById(R.id.field_imageview);
            holder.field_name_textview = (TextView) convertView.findViewById(R.id.field_name_textview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final DkField model = list.get(position);
        holder.field_name_textview.setText(model.getFieldName());
        fb.display(holder.field_imageview, model.getFieldImg2());
        // The row's own listener consumes the tap, so a click reaches the host through handler
        // rather than through HorizontalListView's OnItemClickListener. It is set again on each
        // call to capture this position's model.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = 0;
                msg.obj = model;
                handler.sendMessage(msg);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        ImageView field_imageview;
        TextView field_name_textview;
    }
}
