/*
 * Backs a popup of IntKVPair choices. Each row shows the pair's string value, and the row whose
 * value matches the name fixed at construction is drawn selected with a coloured background and
 * white text, while the rest get white backgrounds and black text. The caller's list is copied
 * into a private one, so later edits to it are not shown.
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

public class JiaoLiuFenLeiPopAdapter extends BaseAdapter {

    private List<IntKVPair> list;
    private Context c;
    private String checkName;
    int posi = -1;

    public JiaoLiuFenLeiPopAdapter(Context c, List<IntKVPair> list, String checkName) {
        this.c = c;
        this.list = new ArrayList<>();
        this.checkName = checkName;
        for (int i = 0; i < list.size(); i++) {
            this.list.add(list.get(i));
        }
    }

    public void setPosition(int position) {
        posi = position;
        notifyDataSetChanged();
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

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(c, R.layout.pop_item, null);
            holder = new ViewHolder();
            holder.content_textview = convertView.findViewById(R.id.content_textview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        IntKVPair model = list.get(position);
        holder.content_textview.setText(model.getStrValue());
        // Matching is by exact, case-sensitive string equality: a null getStrValue() throws, a
        // null checkName selects nothing, and duplicates of the checked text are all highlighted.
        // Both colours are written in each branch because recycled rows keep the earlier ones.
        if (model.getStrValue().equals(checkName)) {
            holder.content_textview.setBackgroundColor(Color.parseColor("#00be64"));
            holder.content_textview.setTextColor(Color.parseColor("#ffffff"));
        } else {
            holder.content_textview.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.content_textview.setTextColor(Color.parseColor("#000000"));
        }

        return convertView;
    }


    static class ViewHolder {
        TextView content_textview;
    }

}
