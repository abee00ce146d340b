/*
 * Lists DkMonitor names in pop_item rows and highlights the row whose name equals checkName with a
 * coloured background and white text. The three-argument constructor takes the name to highlight
 * and sets no Handler, so its rows get no click listener. The Handler constructor passes null as
 * checkName, so no row is highlighted, and each tap posts the row's DkMonitor. setPosition stores
 * posi and redraws every row.
 */
package com.zalvivik.hlfengwo.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.io.swagger.client.model.DkMonitor;

import java.util.ArrayList;
import java.util.List;

public class DkMonitorAdapter extends BaseAdapter {
    private Context c;
    private List<DkMonitor> list;
    private String checkName;
    int posi = -1;
    private Handler handler;

    /**
     * The monitoring point picker's form: no row highlighted; a tapped row posts what 0 with its
     * DkMonitor to the handler.
     */
    public DkMonitorAdapter(Context con, Handler hand, List<DkMonitor> mlist) {
        // Delegating first builds c, list and checkName before handler is set; checkName is null,
        // and equals(null) is false for every name.
        this(con, mlist, null);
        handler = hand;
    }

    /**
     * mlist must not be null; st may be null, and then no row is highlighted.
     */
    public DkMonitorAdapter(Context con, List<DkMonitor> mlist, String st) {
        c = con;
        list = new ArrayList<DkMonitor>();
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
        DkMonitor model = list.get(position);
        holder.content_textview.setText(model.getMonitorName());
        // getMonitorName must not be null because equals is called on it. Both branches set
        // background and text colour, so a recycled row loses an earlier highlight.
        if (model.getMonitorName().equals(checkName)) {
            holder.content_textview.setBackgroundColor(Color.parseColor("#00be64"));
            holder.content_textview.setTextColor(Color.parseColor("#ffffff"));
        } else {
            holder.content_textview.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.content_textview.setTextColor(Color.parseColor("#000000"));
        }
        // Only the Handler form gets a listener. handler is fixed per adapter, so rows of the
        // other form never carry one.
        if (handler != null) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // obtainMessage fills what 0 and obj with this row's DkMonitor, taking the
                    // Message from the shared pool instead of allocating a new one.
                    handler.sendMessage(handler.obtainMessage(0, model));
                }
            });
        }

        return convertView;
    }

    static class ViewHolder {
        TextView content_textview;
    }

}
