/*
 * Binds Message items into rows showing title and time, with the title color set by read state.
 * The adapter keeps its own list copied from the constructor argument. save appends to that list,
 * clears empties it and itemclears drops entries by id, and each of these then calls
 * notifyDataSetChanged. Taps and long presses only post an android.os.Message to the handler given
 * at construction, with what set to 30 or 0 and obj set to the row's Message.
 */
package com.zalvivik.hlfengwo.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.io.swagger.client.model.Message;

import java.util.ArrayList;
import java.util.List;

public class MsgAdapter extends BaseAdapter {
    private Context c;
    private Handler handler;
    private List<Message> list;

    /**
     * Copies the entries into a new ArrayList, so later save, clears and itemclears change this
     * adapter's list and not the caller's.
     */
    public MsgAdapter(Context c, Handler handler, List<Message> messages) {
        this.handler = handler;

        this.list = new ArrayList<Message>();
        this.c = c;
        for (int i = 0; i < messages.size(); i++) {
            list.add(messages.get(i));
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
        // The id is the position, so an item's id shifts when earlier items are added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row keeps its ViewHolder as its tag, so the views are looked up only once per
        // inflated row.
        if (convertView == null) {
            convertView = View.inflate(c, R.layout.item_msg, null);
            holder = new ViewHolder();
            holder.titlle_textview = (TextView) convertView.findViewById(R.id.titlle_textview);
            holder.time_textview = (TextView) convertView.findViewById(R.id.time_textview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Message model = list.get(position);//把类对象保存到一个final量里面

        holder.titlle_textview.setText(model.getTitle());
        holder.time_textview.setText(model.getTime());
        // Both branches set a color, because a recycled row may still carry the previous item's
        // color.
        if (model.getIsReaded()) {
            holder.titlle_textview.setTextColor(0xff777777);
        } else {
            holder.titlle_textview.setTextColor(0xff333333);
        }

        final ViewHolder finalHolder = holder;


        // The listeners are set again on every bind so they capture this position's model instead
        // of the recycled row's earlier one.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Updates the view and the model together, so the row keeps the read color when it
                // is bound again later.
                finalHolder.titlle_textview.setTextColor(0xff777777);
                model.setIsReaded(true);
                android.os.Message msg = new android.os.Message();
                msg.what = 30;
                msg.obj = model;
                handler.sendMessage(msg);
            }
        });

        convertView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                android.os.Message msg = new android.os.Message();
                msg.what = 0;
                msg.obj = model;
                handler.sendMessage(msg);
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });

        return convertView;
    }

    static class ViewHolder {
        TextView titlle_textview;
        TextView time_textview;
        TextView source_textview;
    }

    public void save(List<Message> addList) {
        for (int i = 0; i < addList.size(); i++) {
            list.add(addList.get(i));
        }
        notifyDataSetChanged();
    }

    public void clears() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes each entry whose getId().toString() equals id, then refreshes the list once after
     * the loop.
     */
    public void itemclears(String id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId().toString().equals(id)) {
                list.remove(i);
            }
        }
        notifyDataSetChanged();
    }
}
