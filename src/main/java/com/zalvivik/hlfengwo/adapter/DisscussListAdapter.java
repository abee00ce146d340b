/*
 * Binds DiscussBrief records to item_disscuss rows showing author, title, date, up to four
 * optional tag texts, reply, favorite and like counts with their icons, an author badge and a
 * horizontal strip of images. Each bind builds a new DisContentHorizontalListAdapter for that
 * row's images and passes it the same Handler this adapter posts to. A tap on the whole row posts
 * what 30 with its DiscussBrief. The constructor copies the caller's list; save appends to that
 * copy and clears empties it, each followed by a redraw, and creating the adapter also calls
 * Fresco.initialize.
 */
package com.zalvivik.hlfengwo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.horizontiallistView.DisContentHorizontalListAdapter;
import com.zalvivik.hlfengwo.horizontiallistView.HorizontalListView;
import com.zalvivik.hlfengwo.io.swagger.client.model.DiscussBrief;
import com.zalvivik.hlfengwo.io.swagger.client.model.ImageResult;
import com.zalvivik.hlfengwo.utils.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class DisscussListAdapter extends BaseAdapter {
    private Context c;
    private FinalBitmap fb;
    private List<DiscussBrief> list;
    private Handler handler;
    private Bitmap bp;
    private DisContentHorizontalListAdapter disContentHorizontalListAdapter;
    private List<String> bigimagelist;

    /**
     * mlist must not be null because size() is called on it; the copy holds the same DiscussBrief
     * references as the caller's list.
     */
    public DisscussListAdapter(Context con, Handler hand, List<DiscussBrief> mlist) {
        handler = hand;
        list = new ArrayList<DiscussBrief>();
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
            // Child views are looked up once per inflated row and kept in the holder set as the
            // tag, so recycled rows skip the lookups.
            convertView = View.inflate(c, R.layout.item_disscuss, null);
            holder = new ViewHolder();
            holder.touxiang_draweeview = (RoundedImageView) convertView.findViewById(R.id.touxiang_draweeview);
            holder.vip_imageview = (ImageView) convertView.findViewById(R.id.vip_imageview);
            holder.good = (LinearLayout) convertView.findViewById(R.id.good);
            holder.share = (ImageView) convertView.findViewById(R.id.share);
            holder.good_imageview = (ImageView) convertView.findViewById(R.id.good_imageview);
            holder.collection_imageview = (ImageView) convertView.findViewById(R.id.collection_imageview);
            holder.collection = (LinearLayout) convertView.findViewById(R.id.collection);
            holder.reply = (LinearLayout) convertView.findViewById(R.id.reply);
            holder.name_textview = (TextView) convertView.findViewById(R.id.name_textview);
            holder.dis_tittle_textview = (TextView) convertView.findViewById(R.id.dis_tittle_textview);
            holder.dis_number_textview = (TextView) convertView.findViewById(R.id.dis_number_textview);
            holder.dis_date = (TextView) convertView.findViewById(R.id.dis_date);
            holder.grow_time = (TextView) convertView.findViewById(R.id.grow_time);
            holder.growproblem_type = (TextView) convertView.findViewById(R.id.growproblem_type);
            holder.grow_type = (TextView) convertView.findViewById(R.id.grow_type);
            holder.dis_type = (TextView) convertView.findViewById(R.id.dis_type);
            holder.good_textview = (TextView) convertView.findViewById(R.id.good_textview);
            holder.collection_textview = (TextView) convertView.findViewById(R.id.collection_textview);
            holder.reply_textview = (TextView) convertView.findViewById(R.id.reply_textview);

            holder.image_layout = (LinearLayout) convertView.findViewById(R.id.image_layout);
            holder.horizontal_listview = (HorizontalListView) convertView.findViewById(R.id.horizontal_listview);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final DiscussBrief model = list.get(position);
        holder.name_textview.setText(model.getAuthorName());
        holder.dis_tittle_textview.setText(model.getTitle());
        holder.dis_date.setText(model.getTime());
        // Each of the four optional tags is shown only when its text is not empty by
        // StringUtils.isEmpty and is set to GONE otherwise, so an absent tag takes no space and a
        // recycled row never shows the previous record's tag.
        if (!StringUtils.isEmpty(model.getGrowClassify())) {
            holder.grow_type.setVisibility(View.VISIBLE);
            holder.grow_type.setText(model.getGrowClassify());
        } else {
            holder.grow_type.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(model.getGrowTime())) {
            holder.grow_time.setVisibility(View.VISIBLE);
            holder.grow_time.setText(model.getGrowTime());
        } else {
            holder.grow_time.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(model.getGrowProblem())) {
            holder.growproblem_type.setVisibility(View.VISIBLE);
            holder.growproblem_type.setText(model.getGrowProblem());
        } else {
            holder.growproblem_type.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(model.getDiscussType())) {
            holder.dis_type.setVisibility(View.VISIBLE);
            holder.dis_type.setText(model.getDiscussType());
        } else {
            holder.dis_type.setVisibility(View.GONE);
        }
        // toString is called on each count object, so getRcount, getFcount and getLcount must not
        // return null or this throws NullPointerException.
        holder.reply_textview.setText(model.getRcount().toString());
        holder.collection_textview.setText(model.getFcount().toString());
        holder.good_textview.setText(model.getLcount().toString());

        // Both icons are set in both branches on every bind, so the liked and favorited state of a
        // recycled row always matches its current record.
        if (model.getIsLiked()) {
            holder.good_imageview.setImageResource(R.mipmap.icon_good);
        } else {
            holder.good_imageview.setImageResource(R.mipmap.good);
        }
        if (model.getIsFavorited()) {
            holder.collection_imageview.setImageResource(R.mipmap.icon_collection);
        } else {
            holder.collection_imageview.setImageResource(R.mipmap.collection);
        }

        fb.display(holder.touxiang_draweeview, model.getAvatar());
        // getImgs must not be null, since size() is called on it below.
        List<ImageResult> imagelist = model.getImgs();
        // The field is overwritten on every bind, so afterwards it refers only to the adapter of
        // the last row bound; each row's HorizontalListView keeps the adapter set on it here.
        disContentHorizontalListAdapter = new DisContentHorizontalListAdapter(c, handler, imagelist);
        holder.horizontal_listview.setAdapter(disContentHorizontalListAdapter);
        // With no images the whole image_layout is GONE; with one or more it is made visible
        // again, which undoes the GONE left by an earlier record on a recycled row.
        if (imagelist.size() == 0) {
            holder.image_layout.setVisibility(View.GONE);
        } else {
            holder.image_layout.setVisibility(View.VISIBLE);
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
        // The listener is set again on each bind so that a recycled row posts the record it now
        // shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = 30;
                msg.obj = model;
                handler.sendMessage(msg);
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views, found once when the row is inflated.
     */
    static class ViewHolder {
        ImageView image_one, image_two, image_three, image_foure, share, good_imageview, collection_imageview, vip_imageview;
        LinearLayout image_layout, good, collection, reply;
        TextView name_textview, dis_tittle_textview, dis_number_textview, dis_date, reply_textview, collection_textview, good_textview, dis_type, grow_type, growproblem_type, grow_time;
        RoundedImageView touxiang_draweeview;
        HorizontalListView horizontal_listview;
    }

    /**
     * Appends addlist after the existing rows and redraws. addlist must not be null, and an empty
     * one only triggers the redraw.
     */
    public void save(List<DiscussBrief> addlist) {
        for (int i = 0; i < addlist.size(); i++) {
            list.add(addlist.get(i));
        }
        notifyDataSetChanged();
    }

    /**
     * Empties only the adapter's own copy, leaving the caller's original list as it was.
     */
    public void clears() {
        list.clear();
        notifyDataSetChanged();
    }
}
