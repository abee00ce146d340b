/*
 * Shows each DkField's field name as one pop_item row. A tap sends the host's handler a message
 * with what 0 and that DkField as obj. The adapter works on its own copy of the list, made in the
 * constructor.
 */
package com.zalvivik.hlfengwo.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.io.swagger.client.model.DkField;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地块的适配器：每行一个地块名，点击发0，obj为该DkField。
 */
public class SelectDkAdapter extends BaseAdapter {

    private List<DkField> list;
    private Context c;
    private Handler handler;

    public SelectDkAdapter(Context c, Handler handler, List<DkField> list) {
        this.handler = handler;
        this.c = c;
        // Copying means later changes to the caller's list never show here; a null list fails at
        // this line.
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
        if (convertView == null) {
            convertView = View.inflate(c, R.layout.pop_item, null);
        }
        final DkField model = list.get(position);
        ((TextView) convertView.findViewById(R.id.content_textview)).setText(model.getFieldName());
        // Set on every call because a recycled row still carries the listener, and the captured
        // model, of the row it showed before.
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

}
