/*
 * Lists StrKVPair string values in pop_item rows and highlights the one equal to checkName, given
 * at construction, with a coloured background and white text. The constructor copies the caller's
 * list, and getCount, getItem and getView read only that copy. setPosition stores posi and redraws
 * every row. Rows get no click listener here.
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
import com.zalvivik.hlfengwo.io.swagger.client.model.StrKVPair;

import java.util.ArrayList;
import java.util.List;

public class FaBuShiJianPopAdapter extends BaseAdapter {
    private Context c;
    private List<StrKVPair> list;
    private String checkName;
    int posi = -1;

    /**
     * mlist must not be null; st may be null, and then no row is highlighted because equals(null)
     * is false.
     */
    public FaBuShiJianPopAdapter(Context con, List<StrKVPair> mlist, String st) {
        c = con;
        list = new ArrayList<StrKVPair>();
        checkName = st;
        for (int i = 0; i < mlist.size(); i++) {
            list.add(mlist.get(i));
        }
    }

    /**
     * Stores the position and calls notifyDataSetChanged so that every visible row is bound again.
     */
    public void setPosition(int position) {
        this.posi = position;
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

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(c, R.layout.pop_item, null);
            holder = new ViewHolder();
            holder.content_textview = (TextView) convertView.findViewById(R.id.content_textview);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        StrKVPair model = list.get(position);

        // Both the shown text and the match use getStrValue, which must not be null because equals
        // is called on it below.
        holder.content_textview.setText(model.getStrValue());

        // Both branches set background and text colour, so a recycled row never keeps a highlight
        // from an earlier value.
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
