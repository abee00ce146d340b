/*
 * Lists the user's fields; each row shows the name, address, image and the warning and
 * consultation counts. Taps reach the host through its Handler: the warning text posts 31, the
 * consultation text 33 and the rest of the row 32, each carrying the row's DkField. Rows are
 * recycled through a ViewHolder kept in the view's tag.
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
import com.zalvivik.hlfengwo.io.swagger.client.model.DkField;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 我的地块的适配器：点“警报”发31，点整行发32，obj都是该DkField。
 */
public class FieldListAdapter extends BaseAdapter {

    private List<DkField> list;
    private Context c;
    private Handler handler;
    private FinalBitmap fb;

    public FieldListAdapter(Context c, Handler handler, List<DkField> list) {
        this.handler = handler;
        this.fb = FinalBitmap.create(c);
        // The items are copied, so later changes to the caller's list do not show in this adapter.
        // A null list throws here.
        this.list = new ArrayList<>();
        this.c = c;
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
            convertView = View.inflate(c, R.layout.item_field, null);
            holder = new ViewHolder();
            holder.field_imageview = convertView.findViewById(R.id.field_imageview);
            holder.name_textview = convertView.findViewById(R.id.name_textview);
            holder.addr_textview = convertView.findViewById(R.id.addr_textview);
            holder.warn_textview = convertView.findViewById(R.id.warn_textview);
            holder.answer_textview = convertView.findViewById(R.id.answer_textview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final DkField model = list.get(position);
        holder.name_textview.setText(model.getFieldName());
        holder.addr_textview.setText(model.getFieldAddr());
        // A null count shows as zero, e.g. "警报(0)".
        holder.warn_textview.setText("警报(" + (model.getWarnNum() != null ? model.getWarnNum() : 0) + ")");
        holder.answer_textview.setText("咨询(" + (model.getAnswerNum() != null ? model.getAnswerNum() : 0) + ")");
        fb.display(holder.field_imageview, model.getFieldImg());
        // Listeners are attached again on every bind, so a recycled row reports the item it now
        // shows, not the one it was created for.
        holder.answer_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                send(33, model);
            }
        });
        holder.warn_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                send(31, model);
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                send(32, model);
            }
        });
        return convertView;
    }

    private void send(int what, DkField model) {
        // A new Message is built for each tap; handler must be non-null or the tap throws.
        Message msg = new Message();
        msg.what = what;
        msg.obj = model;
        handler.sendMessage(msg);
    }

    static class ViewHolder {
        ImageView field_imageview;
        TextView name_textview, addr_textview, warn_textview, answer_textview;
    }

}
