/*
 * Shows one name–value pair per row from a copied list of StringResp, using a recycled ViewHolder.
 * The handler is stored, but nothing sends to it, so rows do not react to taps.
 */
package com.zalvivik.hlfengwo.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.io.swagger.client.model.StringResp;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史数据的汇总（如“最高空气温度 18.3℃”）。只显示，不发消息。
 */
public class HisAdapter extends BaseAdapter {

    private List<StringResp> list;
    private Context c;
    private Handler handler;

    public HisAdapter(Context c, Handler handler, List<StringResp> list) {
        this.handler = handler;
        this.c = c;
        // Copying means edits to the caller's list never appear here; showing new data needs a new
        // adapter. A null list throws.
        this.list = new ArrayList<>(list);
    }

    @Override
    public int getCount() {
        return list.size();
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
            convertView = View.inflate(c, R.layout.item_his, null);
            holder = new ViewHolder();
            holder.name_textview = convertView.findViewById(R.id.name_textview);
            holder.value_textview = convertView.findViewById(R.id.value_textview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        StringResp model = list.get(position);
        holder.name_textview.setText(model.getName());
        // The value text is shown exactly as given, including any unit it carries.
        holder.value_textview.setText(model.getValue());
        return convertView;
    }

    static class ViewHolder {
        TextView name_textview, value_textview;
    }

}
