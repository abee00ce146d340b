/*
 * Lists ExpertBrief entries as rows with an avatar, name, follow label, three counters, a badge
 * and a strip of expertise tags. The constructor copies the given experts into a private list and
 * sets up FinalBitmap and Fresco with the context. getView reuses rows through a ViewHolder and
 * rebuilds the per-expert parts on every bind. Clicks do not act here but post messages to the
 * owner's Handler: 31 for the ask button, 32 for the whole row, and 33 for the follow button. The
 * follow button first flips the model's follow flag and redraws.
 */
package com.zalvivik.hlfengwo.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.base.MyBaseAdapter;
import com.zalvivik.hlfengwo.io.swagger.client.model.ExpertBrief;
import com.zalvivik.hlfengwo.io.swagger.client.model.StrKVPair;
import com.zalvivik.hlfengwo.log.Loger;
import com.zalvivik.hlfengwo.widget.WordWrapView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ZhuanJiaListAdapter extends MyBaseAdapter {
    private Handler handler;
    private List<ExpertBrief> list;
    private Context c;
    private FinalBitmap fb;
    private String[] strs = new String[]{"哲学系", "新疆维吾尔族自治区", "新闻学", "心理学", "犯罪心理学", "明明白白", "西方文学史", "计算机", "掌声", "心太软", "生命", "程序开发"};
    private boolean isclick = true;

    public ZhuanJiaListAdapter(Context c, Handler handler, List<ExpertBrief> list) {
        this.handler = handler;
        this.list = new ArrayList<ExpertBrief>();
        this.c = c;
        this.fb = FinalBitmap.create(c);
        Fresco.initialize(c);
        // Copying isolates the adapter from later changes to the caller's list; a null argument
        // throws at size().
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
        // The position serves as the id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Views are looked up only when a row is first inflated; recycled rows reuse the holder
        // from the tag.
        if (convertView == null) {
            convertView = View.inflate(c, R.layout.item_zhuanjia, null);
            holder = new ViewHolder();
            holder.touxiang_draweeview = (RoundedImageView) convertView.findViewById(R.id.touxiang_draweeview);

            holder.vip_imageview = (ImageView) convertView.findViewById(R.id.vip_imageview);
            holder.name_textview = (TextView) convertView.findViewById(R.id.name_textview);
            holder.focus_textview = (TextView) convertView.findViewById(R.id.focus_textview);
            holder.jingnumber_textview = (TextView) convertView.findViewById(R.id.jingnumber_textview);
            holder.ansernumber_textview = (TextView) convertView.findViewById(R.id.ansernumber_textview);
            holder.focusnumber_textview = (TextView) convertView.findViewById(R.id.focusnumber_textview);
            holder.ask_textview = (TextView) convertView.findViewById(R.id.ask_textview);
            holder.mTagListView = (WordWrapView) convertView.findViewById(R.id.tagview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ExpertBrief model = list.get(position);


        // The label reflects the current flag: a followed expert shows the unfollow text and
        // others show the follow text. The follow click handler relies on this to flip the label
        // after redrawing.
        if (model.getIsFollowed()) {
            holder.focus_textview.setText("取消关注");
        } else {
            holder.focus_textview.setText("关 注");
        }

        holder.name_textview.setText(model.getName());
        // Each counter is shown after a fixed prefix, so a publish count of 5 reads as the prefix
        // followed by 5.
        holder.jingnumber_textview.setText("经验发表：" + model.getPublishCount());
        holder.ansernumber_textview.setText("问答：" + model.getAnswerCount());
        holder.focusnumber_textview.setText("关注：" + model.getFollowCount());
        // The avatar thumbnail URL is loaded into the rounded image view by FinalBitmap.
        fb.display(holder.touxiang_draweeview, model.getAvatarThumb());
        List<StrKVPair> goodatList = model.getGoodAt();
        Loger.e("长度长度长度", goodatList.size() + "");
        // Clearing first is needed because recycled rows still hold the previous expert's tags;
        // without it, tags would pile up across binds.
        holder.mTagListView.removeAllViews();
        // One grey TextView at size 10 is added per good-at entry, so three entries give three tag
        // views. An empty list leaves the strip empty.
        for (int i = 0; i < goodatList.size(); i++) {
            TextView textview = new TextView(c);
            textview.setTextColor(0xff777777);
            textview.setTextSize(10);
            textview.setText(goodatList.get(i).getStrValue());
            holder.mTagListView.addView(textview);
        }
        // Switching on a String means a null type icon throws NullPointerException. "3" and
        // unlisted values show no badge, so a recycled row drops the previous expert's.
        holder.vip_imageview.setImageDrawable(null);
        switch (model.getTypeIcon()) {
            case "1":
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
        // Posts `what` 31 with this row's expert.
        holder.ask_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = 31;
                msg.obj = model;
                handler.sendMessage(msg);
            }
        });
        // The flag is flipped on the shared model before redrawing, so the label changes at once.
        // The handler receives the model already in its new state: following changes from false to
        // true before message 33 is sent.
        holder.focus_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                model.setIsFollowed(!model.getIsFollowed());
                notifyDataSetChanged();
                Message msg = new Message();
                msg.what = 33;
                msg.obj = model;
                handler.sendMessage(msg);


            }
        });
        // A tap anywhere else on the row posts `what` 32 with the expert.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message msg = new Message();
                msg.what = 32;
                msg.obj = model;
                handler.sendMessage(msg);
            }
        });

        return convertView;
    }


    /**
     * Caches the row's views between binds; the tag strip is cleared and refilled each time,
     * unlike the fixed views.
     */
    static class ViewHolder {
        RoundedImageView touxiang_draweeview;
        ImageView vip_imageview;
        TextView name_textview;
        TextView focus_textview;
        TextView jingnumber_textview;
        TextView ansernumber_textview;
        TextView focusnumber_textview;
        TextView ask_textview;
        WordWrapView mTagListView;
    }

}
