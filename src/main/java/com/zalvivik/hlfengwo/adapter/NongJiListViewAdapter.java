/*
 * Keeps its own copy of TechBrief items, which the host changes through save, clears and
 * itemclears. Each of these ends in notifyDataSetChanged. getView fills the image, title, read
 * count and source, and binds both the tap and long-press listeners again on every call so
 * recycled rows report their current item.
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
import com.zalvivik.hlfengwo.io.swagger.client.model.TechBrief;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * List adapter over the favourite TechBrief items. A tap posts what 20 and a long press what 2 to
 * the handler, each carrying the row's TechBrief.
 */
public class NongJiListViewAdapter extends BaseAdapter {
    List<TechBrief> list;
    private Handler handler;
    private FinalBitmap fb;
    Context c;

    public NongJiListViewAdapter(Context c, Handler handler, List<TechBrief> list) {
        this.handler = handler;
        // The items are copied, so save, clears and itemclears never change the caller's list.
        this.list = new ArrayList<TechBrief>();
        this.c = c;
        this.fb = FinalBitmap.create(c);
        for (int i = 0; i < list.size(); i++) {
            this.list.add(list.get(i));
        }
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(c, R.layout.item_nongji_list, null);
            holder = new ViewHolder();
            holder.imageview = view.findViewById(R.id.imageview);
            holder.title_textview = (TextView) view.findViewById(R.id.title_textview);
            holder.read_textview = (TextView) view.findViewById(R.id.read_textview);
            holder.source_textview = (TextView) view.findViewById(R.id.source_textview);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final TechBrief model = list.get(i);
        fb.display(holder.imageview, model.getImgUrl());
        holder.title_textview.setText(model.getTitle());
        // The "" turns the count into text, since setText with an int would be read as a resource
        // id.
        holder.read_textview.setText(model.getReadCount() + "");
        // The source is wrapped in book-title marks, e.g. X is shown as 《X》.
        holder.source_textview.setText("《" + model.getNewsSource() + "》");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message msg = new Message();
                msg.what = 20;
                msg.obj = model;
                handler.sendMessage(msg);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Message msg = new Message();
                msg.what = 2;
                msg.obj = model;
                handler.sendMessage(msg);
                // Returning true marks the long press as handled, so no ordinary click fires when
                // the finger lifts.
                return true;
            }
        });
        return view;
    }

    static class ViewHolder {
        View imageview;
        TextView title_textview;
        TextView read_textview;
        TextView source_textview;
    }

    public void save(List<TechBrief> addlist) {
        for (int i = 0; i < addlist.size(); i++) {
            list.add(addlist.get(i));
        }
        notifyDataSetChanged();
    }

    public void clears() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes the item whose id, as a string, equals the given id, then redraws.
     */
    public void itemclears(String id) {
        for (int i = 0; i < list.size(); i++) {
            // Compares the id's string form, so a caller holding "15" matches a numeric id of 15.
            // getId must be non-null for every item.
            if (list.get(i).getId().toString().equals(id)) {
                list.remove(i);
            }
        }
        notifyDataSetChanged();
    }
}
