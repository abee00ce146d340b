/*
 * Shows DkQuestion entries as list rows with a title, content text and an image. The constructor
 * copies the given items into a private list, and getView reuses rows through a ViewHolder stored
 * in the view tag. Rows with no image URL fall back to a bundled drawable. A tap on a row posts a
 * message with `what` 0 and that row's DkQuestion to the Handler supplied by the owner.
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
import com.zalvivik.hlfengwo.io.swagger.client.model.DkQuestion;
import com.zalvivik.hlfengwo.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class QensonListAdapter extends BaseAdapter {
    private List<DkQuestion> list;
    private Handler handler;
    private FinalBitmap fb;
    private Context c;

    public QensonListAdapter(Context c, Handler handler, List<DkQuestion> list) {
        this.handler = handler;
        this.fb = FinalBitmap.create(c);
        this.list = new ArrayList<>();
        this.c = c;
        // Copying means the adapter keeps its own list, so later changes to the caller's list are
        // not shown; a null argument throws at size().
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
        // The position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered; recycled rows get their holder
        // back from the tag.
        if (convertView == null) {
            convertView = View.inflate(c, R.layout.item_jingbao, null);
            holder = new ViewHolder();
            holder.zhuanjia_imageview = (ImageView) convertView.findViewById(R.id.zhuanjia_imageview);
            holder.context_textview = (TextView) convertView.findViewById(R.id.context_textview);
            holder.titlle_textview = (TextView) convertView.findViewById(R.id.titlle_textview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final DkQuestion model = list.get(position);
        holder.titlle_textview.setText(model.getTitle());
        holder.context_textview.setText(model.getContent());
        // Both branches set the image. Without the fallback, a recycled row with an empty URL
        // would keep showing the previous question's picture.
        if (!StringUtils.isEmpty(model.getImg())) {
            fb.display(holder.zhuanjia_imageview, model.getImg().toString());
        } else {
            holder.zhuanjia_imageview.setImageResource(R.mipmap.jingbaoxia);
        }
        // Set on each bind so the click always carries the model for the row's current position.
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


    static class ViewHolder {
        ImageView zhuanjia_imageview;
        TextView titlle_textview;
        TextView context_textview;
    }
}
