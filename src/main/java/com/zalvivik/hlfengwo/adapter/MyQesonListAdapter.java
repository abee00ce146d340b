/*
 * Binds DiscussBrief posts into rows inflated from item_disscuss_myqueson. Each row hides its
 * head, bottom and headline sections and fills in the author, title, date, reply count, optional
 * labels, counts, avatar and image strip. The adapter keeps a private copy of the posts, which
 * save, clears and itemclears change and then refresh. Avatars load through the one FinalBitmap
 * created in the constructor. Each row's images go to a new DisContentHorizontalListAdapter that
 * shares the handler. A row tap posts what 30 to the handler, and a long press on the row or on
 * its image strip posts what 0, in both cases with the post as obj.
 */
package com.zalvivik.hlfengwo.adapter;

import android.content.Context;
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

public class MyQesonListAdapter extends BaseAdapter {
    private Context c;
    private List<DiscussBrief> list;
    /**
     * Made once per adapter and reused for every avatar.
     */
    private FinalBitmap fb;
    /**
     * Replaced on each bind, so it refers only to the most recently bound row's strip adapter.
     */
    private DisContentHorizontalListAdapter disContentHorizontalListAdapter;
    /**
     * Gets the row tap and long-press messages and is passed on to every strip adapter.
     */
    private Handler handler;


    /**
     * Calls FinalBitmap.create and Fresco.initialize on every construction. It then copies the
     * posts, so the adapter owns its list apart from the caller's.
     */
    public MyQesonListAdapter(Context c, Handler handler, List<DiscussBrief> list) {
        this.handler = handler;
        this.list = new ArrayList<DiscussBrief>();
        this.c = c;
        fb = FinalBitmap.create(c);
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
        // Position doubles as the id, so ids move when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The ViewHolder is built once per inflated row and read back from the tag when the row is
        // recycled.
        if (convertView == null) {
            convertView = View.inflate(c, R.layout.item_disscuss_myqueson, null);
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
            holder.dis_time_textview = (TextView) convertView.findViewById(R.id.dis_time_textview);

            holder.dis_date = (TextView) convertView.findViewById(R.id.dis_date);
            holder.grow_time = (TextView) convertView.findViewById(R.id.grow_time);
            holder.growproblem_type = (TextView) convertView.findViewById(R.id.growproblem_type);
            holder.grow_type = (TextView) convertView.findViewById(R.id.grow_type);
            holder.dis_type = (TextView) convertView.findViewById(R.id.dis_type);
            holder.good_textview = (TextView) convertView.findViewById(R.id.good_textview);
            holder.collection_textview = (TextView) convertView.findViewById(R.id.collection_textview);
            holder.reply_textview = (TextView) convertView.findViewById(R.id.reply_textview);
            holder.head = (LinearLayout) convertView.findViewById(R.id.head);
            holder.bottom = (LinearLayout) convertView.findViewById(R.id.bottom);
            holder.image_layout = (LinearLayout) convertView.findViewById(R.id.image_layout);
            holder.horizontal_listview = (HorizontalListView) convertView.findViewById(R.id.horizontal_listview);
            holder.headline = convertView.findViewById(R.id.headline);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final DiscussBrief model = list.get(position);//把类对象保存到一个final量里面
        // These three sections are hidden unconditionally on each bind, so recycled and new rows
        // match.
        holder.head.setVisibility(View.GONE);
        holder.bottom.setVisibility(View.GONE);
        holder.headline.setVisibility(View.GONE);
        holder.name_textview.setText(model.getAuthorName());
        holder.dis_tittle_textview.setText(model.getTitle());
        holder.dis_date.setText(model.getTime());
        // Shows the reply count, the same value as reply_textview. Concatenating with an empty
        // string turns a null count into the text "null", whereas the toString calls below need a
        // non-null value.
        holder.dis_time_textview.setText(model.getRcount()+"");
        // Each optional label is shown with its text when non-empty and set to GONE otherwise. For
        // example, a null or empty GrowProblem hides growproblem_type. Both branches run because
        // rows are recycled.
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
        // These toString calls require the three counts to be non-null.
        holder.reply_textview.setText(model.getRcount().toString());
        holder.collection_textview.setText(model.getFcount().toString());
        holder.good_textview.setText(model.getLcount().toString());
        fb.display(holder.touxiang_draweeview, model.getAvatar());
        // size() is called on imagelist, so it must be non-null. Zero images hide image_layout,
        // and any other count shows it.
        List<ImageResult> imagelist = model.getImgs();
        disContentHorizontalListAdapter = new DisContentHorizontalListAdapter(c, handler, imagelist);
        holder.horizontal_listview.setAdapter(disContentHorizontalListAdapter);
        if (imagelist.size() == 0) {
            holder.image_layout.setVisibility(View.GONE);
        } else {
            holder.image_layout.setVisibility(View.VISIBLE);
        }
        // type must be non-null, because switching on a null String throws.
        String type = model.getTypeIcon();
        // Types "1", "2" and "4" each pick a badge. "3" and any unlisted value show none, so a
        // recycled row drops the previous author's.
        holder.vip_imageview.setImageDrawable(null);
        switch (type) {
            case "1": {
                holder.vip_imageview.setImageResource(R.mipmap.authority);
                break;
            }
            case "2": {
                holder.vip_imageview.setImageResource(R.mipmap.experience);
                break;
            }
            case "3":
                break;
            case "4": {
                holder.vip_imageview.setImageResource(R.mipmap.real_name);
                break;
            }

        }

        // Rebinding the listeners on each call makes them carry the post at this position.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = 30;
                msg.obj = model;
                handler.sendMessage(msg);
            }
        });

        // Returns true so the long press is consumed and no tap follows.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                Message msg = new Message();
                msg.what = 0;
                msg.obj = model;
                handler.sendMessage(msg);
                return true;
            }
        });

        // Gives the image strip its own long-press listener, so pressing on the images posts the
        // same what 0 message as pressing on the row.
        holder.horizontal_listview.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                Message msg = new Message();
                msg.what = 0;
                msg.obj = model;
                handler.sendMessage(msg);
                return true;
            }
        });
        return convertView;
    }

    /**
     * Holds one row's child views, looked up once at inflation and kept in the row's tag.
     */
    static class ViewHolder {
        RoundedImageView touxiang_draweeview;
        TextView name_textview;
        TextView dis_tittle_textview;
        TextView dis_number_textview;
        TextView dis_time_textview;

        TextView dis_date;
        TextView grow_time;
        TextView grow_type;
        TextView growproblem_type;
        TextView dis_type;

        ImageView image_one;
        ImageView image_two;
        ImageView image_three;
        ImageView image_foure;
        ImageView collection_imageview;
        ImageView good_imageview;

        TextView collection_textview;
        TextView good_textview;
        TextView reply_textview;

        ImageView share;
        ImageView vip_imageview;

        LinearLayout image_layout;
        LinearLayout good;
        LinearLayout collection;
        LinearLayout reply;
        HorizontalListView horizontal_listview;
        LinearLayout head;
        LinearLayout bottom;
        View headline;

    }

    /**
     * Adds the new posts after the current ones, in order, and refreshes once.
     */
    public void save(List<DiscussBrief> addList) {
        for (int i = 0; i < addList.size(); i++) {
            list.add(addList.get(i));
        }
        notifyDataSetChanged();
    }

    /**
     * Clears only the adapter's copy and refreshes the list.
     */
    public void clears() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Drops each post whose getId().toString() equals id and calls notifyDataSetChanged once when
     * the loop ends.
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
