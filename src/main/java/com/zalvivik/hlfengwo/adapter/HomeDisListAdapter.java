/*
 * Turns DiscussBrief items into discussion cards: author avatar, name and badge, title, reply
 * count, date, four optional tag texts and a horizontal strip of images. Each bind with images
 * builds a fresh DisContentHorizontalListAdapter over that item's image list and passes it the
 * same handler this adapter uses. A tap on a card posts a message with what 30 and the
 * DiscussBrief. The constructor creates the FinalBitmap loader and calls Fresco.initialize before
 * copying the caller's items.
 */
package com.zalvivik.hlfengwo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.base.MyBaseAdapter;
import com.zalvivik.hlfengwo.horizontiallistView.DisContentHorizontalListAdapter;
import com.zalvivik.hlfengwo.horizontiallistView.HorizontalListView;
import com.zalvivik.hlfengwo.io.swagger.client.model.DiscussBrief;
import com.zalvivik.hlfengwo.io.swagger.client.model.ImageResult;
import com.zalvivik.hlfengwo.utils.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 首页讨论的适配器
 */

public class HomeDisListAdapter extends MyBaseAdapter {

    private List<DiscussBrief> list;
    private Context c;
    private Handler handler;
    private FinalBitmap fb;
    private Bitmap bp;
    /**
     * Holds only the adapter built by the most recent bind; each getView for an item with images
     * replaces it.
     */
    private DisContentHorizontalListAdapter disContentHorizontalListAdapter;
    private List<String> bigimagelist;

    public HomeDisListAdapter(Context c, Handler handler, List<DiscussBrief> list) {
        this.handler = handler;
        this.list = new ArrayList<>();
        this.c = c;
        this.fb = FinalBitmap.create(c);
        // Runs each time an adapter is constructed, before any row is bound.
        Fresco.initialize(c);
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
            convertView = View.inflate(c, R.layout.item_home_dis, null);
            holder = new ViewHolder();
            holder.image_layout = convertView.findViewById(R.id.image_layout);
            holder.touxiang_draweeview = convertView.findViewById(R.id.touxiang_draweeview);
            holder.vip_imageview = convertView.findViewById(R.id.vip_imageview);
            holder.name_textview = convertView.findViewById(R.id.name_textview);
            holder.dis_tittle_textview = convertView.findViewById(R.id.dis_tittle_textview);
            holder.dis_number_textview = convertView.findViewById(R.id.dis_number_textview);
            holder.dis_date = convertView.findViewById(R.id.dis_date);
            holder.grow_time = convertView.findViewById(R.id.grow_time);
            holder.growproblem_type = convertView.findViewById(R.id.growproblem_type);
            holder.grow_type = convertView.findViewById(R.id.grow_type);
            holder.dis_type = convertView.findViewById(R.id.dis_type);
            holder.horizontal_listview = convertView.findViewById(R.id.horizontal_listview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the anonymous click listener can capture the item.
        final DiscussBrief model = list.get(position);
        holder.name_textview.setText(model.getAuthorName());
        holder.dis_tittle_textview.setText(model.getTitle());
        // getRcount() is converted with toString(), so a null reply count throws.
        holder.dis_number_textview.setText(model.getRcount().toString());
        // Each optional tag is shown with its text when StringUtils.isEmpty is false and set GONE
        // otherwise. Setting both states matters because a recycled card would otherwise keep a
        // tag from an earlier discussion. Example: a discussion with only growTime set shows one
        // tag and hides the other three.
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
        holder.dis_date.setText(model.getTime());
        fb.display(holder.touxiang_draweeview, model.getAvatar());
        // getImgs() must not be null, since size() is called on it directly. An empty list hides
        // the strip; otherwise a new adapter is built and set, so the strip never shows a recycled
        // card's images.
        final List<ImageResult> imagelist = model.getImgs();
        if (imagelist.size() == 0) {
            holder.horizontal_listview.setVisibility(View.GONE);
        } else {
            holder.horizontal_listview.setVisibility(View.VISIBLE);
            disContentHorizontalListAdapter = new DisContentHorizontalListAdapter(c, handler, imagelist);
            holder.horizontal_listview.setAdapter(disContentHorizontalListAdapter);
        }
        // A switch on a String calls hashCode(), so a null typeIcon throws NullPointerException.
        // Only "1", "2" and "4" set a badge. Any other value shows none, so a recycled row drops
        // the previous author's.
        String type = model.getTypeIcon();
        holder.vip_imageview.setImageDrawable(null);
        switch (type) {
            case "1":
                holder.vip_imageview.setImageResource(R.mipmap.authority);
                break;
            case "2":
                holder.vip_imageview.setImageResource(R.mipmap.experience);
                break;
            case "4":
                holder.vip_imageview.setImageResource(R.mipmap.real_name);
                break;
            default:
                break;
        }
        // Set on every bind so the posted message always carries the discussion at this position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message msg = new Message();
                msg.what = 30;
                msg.obj = model;
                handler.sendMessage(msg);
            }
        });
        return convertView;
    }


    /**
     * Caches the card's views in the tag so recycled cards skip findViewById.
     */
    static class ViewHolder {
        TextView name_textview, dis_tittle_textview, dis_number_textview, dis_date, grow_time, growproblem_type, grow_type, dis_type;
        ImageView vip_imageview;
        RoundedImageView touxiang_draweeview;
        LinearLayout image_layout;
        HorizontalListView horizontal_listview;
    }

}
