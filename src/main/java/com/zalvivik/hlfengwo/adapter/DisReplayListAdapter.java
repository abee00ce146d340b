/*
 * Binds ReplyBrief records to item_replay rows showing author, time, to-name plus content, avatar,
 * like count and author badge, and lets the user reply to or like each one. The constructor copies
 * the caller's list, and save appends to that copy while clears empties it, each followed by
 * notifyDataSetChanged so the list view redraws. A tap on the reply text posts what 30. A tap on
 * the like icon toggles the record's isLiked and lcount in place, redraws, then posts what 300;
 * both messages carry the ReplyBrief to the Handler. Creating the adapter also calls
 * Fresco.initialize with the given Context.
 */
package com.zalvivik.hlfengwo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.base.MyBaseAdapter;
import com.zalvivik.hlfengwo.io.swagger.client.model.ReplyBrief;
import com.zalvivik.hlfengwo.log.Loger;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class DisReplayListAdapter extends MyBaseAdapter {
    private Context c;
    private FinalBitmap fb;
    private List<ReplyBrief> list;
    private Handler handler;
    private Bitmap bp;
    private boolean isclick = false;
    private boolean first = false;
    private int likeCont, jia, jian;

    /**
     * mlist must not be null. The ArrayList holds the same ReplyBrief references as mlist, so the
     * like click below changes objects the caller also holds.
     */
    public DisReplayListAdapter(Context con, Handler hand, List<ReplyBrief> mlist) {
        handler = hand;
        list = new ArrayList<ReplyBrief>();
        c = con;
        fb = FinalBitmap.create(con);
        Fresco.initialize(con);
        for (int i = 0; i < mlist.size(); i++) {
            list.add(mlist.get(i));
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
        final ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(c, R.layout.item_replay, null);
            holder = new ViewHolder();
            holder.touxiang_draweeview = (RoundedImageView) convertView.findViewById(R.id.touxiang_draweeview);
            holder.vip_imageview = (ImageView) convertView.findViewById(R.id.vip_imageview);
            holder.good_imageview = (ImageView) convertView.findViewById(R.id.good_imageview);
            holder.name_textview = (TextView) convertView.findViewById(R.id.name_textview);
            holder.reply_textview = (TextView) convertView.findViewById(R.id.content_textview);
            holder.reply_button = (TextView) convertView.findViewById(R.id.reply_textview);
            holder.good_number_textview = (TextView) convertView.findViewById(R.id.good_textview);
            holder.dis_date = (TextView) convertView.findViewById(R.id.date_textview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ReplyBrief model = list.get(position);
        holder.name_textview.setText(model.getAuthorName());
        holder.dis_date.setText(model.getTime());
        // The to-name and content are joined with nothing in between, and Java string
        // concatenation turns a null to-name into the text "null".
        holder.reply_textview.setText(model.getToName() + model.getContent());
        fb.display(holder.touxiang_draweeview, model.getAvatar());

        // likeCont, jia and jian are single fields shared by all rows, recomputed from the row
        // being bound. A like click changes that row's own lcount and leaves first false.
        if (!first) {
            // Worked example: a record with lcount 5 gives likeCont 5, jia 6 and jian 5, and the
            // log line prints "6+5".
            likeCont = model.getLcount();
            jia = likeCont + 1;
            jian = likeCont;
            Loger.e("jiajai", jia + "+" + jian);
        }

        // Each row shows its own count in both states.
        if (model.getIsLiked()) {
            if (!first) {
                holder.good_number_textview.setText("" + likeCont);
            } else {
                holder.good_number_textview.setText("" + jia);
            }
            // The icon follows isLiked on every bind, so a recycled row never keeps the previous
            // record's liked icon.
            holder.good_imageview.setImageResource(R.mipmap.icon_good);
        } else {
            if (!first) {
                holder.good_number_textview.setText("" + likeCont);
            } else {
                holder.good_number_textview.setText("" + jian);

            }
            holder.good_imageview.setImageResource(R.mipmap.good);
        }

        // getTypeIcon must not be null, because a switch on a null String throws
        // NullPointerException. "3" and unlisted values show no badge, so a recycled row drops the
        // previous author's.
        String type = model.getTypeIcon();
        holder.vip_imageview.setImageDrawable(null);
        switch (type) {
            case "1"://1 权威  2 经验  4 真实姓名
                holder.vip_imageview.setImageResource(R.mipmap.authority);
                break;
            case "2":
                holder.vip_imageview.setImageResource(R.mipmap.experience);
                break;
            case "3":
                break;
            case "4":
                holder.vip_imageview.setImageResource(R.mipmap.real_name);
                break;
        }

        // Only the reply text view is clickable for replies, not the whole row; it posts what 30
        // with this row's record.
        holder.reply_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = 30;
                msg.obj = model;
                handler.sendMessage(msg);
            }
        });

        holder.good_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag and the row's count change before the refresh, so the redraw already
                // shows them. The handler then receives the model with isLiked already changed.
                model.setIsLiked(!model.getIsLiked());
                // Worked example: lcount 5 and not liked, one tap gives isLiked true and lcount 6,
                // a second tap gives false and 5. getView reads the new value through getLcount
                // into likeCont.
                model.setLcount(model.getLcount() + (model.getIsLiked() ? 1 : -1));
                DisReplayListAdapter.this.notifyDataSetChanged();

                Message msg = new Message();
                // what 300 lets the same Handler tell a like tap apart from a reply tap, which
                // uses 30.
                msg.what = 300;
                msg.obj = model;
                handler.sendMessage(msg);
            }
        });

        return convertView;
    }

    static class ViewHolder {
        ImageView good_imageview, vip_imageview;
        TextView name_textview, reply_textview, reply_button, good_number_textview, dis_date;
        RoundedImageView touxiang_draweeview;
    }

    /**
     * Appends addlist after the existing rows and redraws. addlist must not be null, and an empty
     * one only triggers the redraw.
     */
    public void save(List<ReplyBrief> addlist) {
        for (int i = 0; i < addlist.size(); i++) {
            list.add(addlist.get(i));
        }
        notifyDataSetChanged();
    }

    /**
     * Empties only the adapter's own copy, so the caller's original list keeps its elements.
     */
    public void clears() {
        list.clear();
        notifyDataSetChanged();
    }
}
