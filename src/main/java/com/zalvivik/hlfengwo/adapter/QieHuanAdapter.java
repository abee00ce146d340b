/*
 * Shows one TimeInfo name per row in the pop-up item layout and posts what 0 with the tapped
 * TimeInfo to the host handler. There is no ViewHolder: the text view is looked up on each bind,
 * and the listener is replaced each time.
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
import com.zalvivik.hlfengwo.io.swagger.client.model.TimeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换数据的适配器：每行一个数据项的名称，点击发0，obj为该TimeInfo。
 */
public class QieHuanAdapter extends BaseAdapter {

    private List<TimeInfo> list;
    private Context c;
    private Handler handler;

    public QieHuanAdapter(Context c, Handler handler, List<TimeInfo> list) {
        this.handler = handler;
        this.c = c;
        // The list is copied once, so the rows stay fixed for this adapter's life.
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
        final TimeInfo model = list.get(position);
        ((TextView) convertView.findViewById(R.id.content_textview)).setText(model.getName());
        // A new listener on every bind means a recycled row sends the TimeInfo it now shows.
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
