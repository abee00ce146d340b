/*
 * Backs a grid of TechBrief summaries. The constructor copies the given items into the adapter's
 * own list, `save` appends more, and `clears` empties it; each change calls notifyDataSetChanged
 * so the grid redraws. getView reuses row views through a ViewHolder kept in the view tag, loads
 * the image with FinalBitmap, and fills in title, read count and source. The adapter does not
 * handle taps itself: it posts a message with `what` 0 and the tapped TechBrief to the supplied
 * Handler.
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
import com.zalvivik.hlfengwo.log.Loger;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class NongJiGridViewAdapter extends BaseAdapter {
    List<TechBrief> list;
    private Handler handler;
    private FinalBitmap fb;
    Context c;

    public NongJiGridViewAdapter(Context c, Handler handler, List<TechBrief> list) {
        this.handler = handler;
        this.list = new ArrayList<>();
        this.c = c;
        this.fb = FinalBitmap.create(c);
        // Copying element by element means later adds or clears on the caller's list do not change
        // the rows, though the TechBrief objects stay shared; a null list throws here.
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
        // The id is just the position, so it changes when rows are appended before it or cleared.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A row is inflated only when there is no recycled view; otherwise the holder saved in its
        // tag avoids repeated findViewById calls.
        if (view == null) {
            view = View.inflate(c, R.layout.layout_gridview_item, null);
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
        Loger.e("是否是否", model.getIsLiked() + "");
        fb.display(holder.imageview, model.getImgUrl());
        holder.title_textview.setText(model.getTitle());
        holder.read_textview.setText(model.getReadCount() + "");
        // The source is wrapped in 《 》 marks, so a source "X" shows as 《X》 and a null source shows
        // as 《null》.
        holder.source_textview.setText("《" + model.getNewsSource() + "》");
        // The listener is replaced on every bind, so a recycled row posts the model for its
        // current position, not the one it first displayed.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message msg = new Message();
                msg.what = 0;
                msg.obj = model;
                handler.sendMessage(msg);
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

    /**
     * New items go after the existing rows, and a single notifyDataSetChanged then redraws the
     * grid with the combined list.
     */
    public void save(List<TechBrief> addlist) {
        for (int i = 0; i < addlist.size(); i++) {
            list.add(addlist.get(i));
        }
        notifyDataSetChanged();
    }


    /**
     * Empties the adapter's own copy only; the list passed to the constructor is unaffected.
     */
    public void clears() {
        list.clear();
        notifyDataSetChanged();
    }

}
