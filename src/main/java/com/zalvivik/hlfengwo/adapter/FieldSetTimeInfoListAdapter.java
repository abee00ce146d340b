/*
 * Binds a list of SensorType items to checkable rows, each showing a name, an icon loaded by
 * FinalBitmap, and a selected or normal radio image taken from the item's display flag. Tapping a
 * row flips that flag on the shared SensorType object, redraws the list and posts a message with
 * what 30 and the item to the caller's handler. getCheckIds then reads the flags back to collect
 * the ids of the selected items.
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
import com.zalvivik.hlfengwo.io.swagger.client.model.SensorType;
import com.zalvivik.hlfengwo.log.Loger;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 农场的指标的适配器
 */

public class FieldSetTimeInfoListAdapter extends BaseAdapter {

    private List<SensorType> list;
    private Context c;
    private Handler handler;
    private FinalBitmap fb;

    public FieldSetTimeInfoListAdapter(Context c, Handler handler, List<SensorType> list) {
        this.handler = handler;
        this.fb = FinalBitmap.create(c);
        // The adapter keeps its own list but the same SensorType objects as the caller, so toggles
        // made here are seen through the caller's references too; a null list throws at size().
        this.list = new ArrayList<>();
        this.c = c;
        for (int i = 0; i < list.size(); i++) {
            this.list.add(list.get(i));
        }
    }

    /**
     * Walks the list in order and returns the ids of items whose display flag is set; with nothing
     * selected it returns an empty list rather than null.
     */
    public List<String> getCheckIds() {
        List<String> checkIds = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getDisplay()) {
                checkIds.add(list.get(i).getId());
            }
        }
        return checkIds;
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
            convertView = View.inflate(c, R.layout.item_setfielddetails, null);
            holder = new ViewHolder();
            holder.iconiamge_view = convertView.findViewById(R.id.iconiamge_view);
            holder.set_view = convertView.findViewById(R.id.set_view);
            holder.right_image = convertView.findViewById(R.id.right_image);
            holder.right_icon = convertView.findViewById(R.id.right_icon);
            holder.name_textview = convertView.findViewById(R.id.name_textview);
            holder.value_textview = convertView.findViewById(R.id.value_textview);
            // The holder is stored in the tag so a recycled row skips the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SensorType model = list.get(position);
        holder.name_textview.setText(model.getName());
        fb.display(holder.iconiamge_view, model.getIcon());
        Loger.e("0000", model.getName());
        if (model.getDisplay()) {
            holder.set_view.setImageResource(R.mipmap.rb_selected);
        } else {
            holder.set_view.setImageResource(R.mipmap.rb_normal);
        }
        // The listener is replaced on every bind, so a recycled row acts on the item it shows now,
        // not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag flips before the message is sent, so the handler sees the new state;
                // notifyDataSetChanged makes getView repaint the radio image for this row.
                model.setDisplay(!model.getDisplay());
                notifyDataSetChanged();
                Message msg = new Message();
                msg.what = 30;
                msg.obj = model;
                handler.sendMessage(msg);
            }
        });
        return convertView;
    }


    static class ViewHolder {
        ImageView iconiamge_view, set_view, right_image, right_icon;
        TextView name_textview, value_textview;
    }

}
