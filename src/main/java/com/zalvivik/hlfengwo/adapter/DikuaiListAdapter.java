/*
 * Binds TimeInfo records to item_dikuai_shuju rows, showing each record's name, image and two
 * values, and reports a tapped row to the supplied Handler. The constructor copies the caller's
 * list into a private ArrayList, and getCount, getItem and getView all read that copy, so later
 * changes to the caller's list are not seen. getView reuses rows through the ViewHolder kept as
 * the row's tag. Each tap posts a Message with what 30 and the row's TimeInfo as obj.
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

import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.io.swagger.client.model.TimeInfo;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class DikuaiListAdapter extends BaseAdapter {
    private Context c;
    private FinalBitmap fb;
    private List<TimeInfo> list;
    private Handler handler;
    private Bitmap bp;

    /**
     * The elements are copied one by one, so mlist must not be null, or size() throws
     * NullPointerException; an empty list gives zero rows.
     */
    public DikuaiListAdapter(Context con, Handler hand, List<TimeInfo> mlist) {
        handler = hand;
        fb = FinalBitmap.create(con);
        list = new ArrayList<TimeInfo>();
        c = con;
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
        // Positions come from the list view within 0..getCount()-1; any other value makes
        // ArrayList.get throw IndexOutOfBoundsException.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Child views are inflated and looked up only for a fresh row; a recycled row takes its
        // holder back from the tag, which saves a findViewById per view on every bind.
        if (convertView == null) {
            convertView = View.inflate(c, R.layout.item_dikuai_shuju, null);
            holder = new ViewHolder();
            holder.image_shuju1 = (ImageView) convertView.findViewById(R.id.image_shuju1);
            holder.right_image = (ImageView) convertView.findViewById(R.id.right_image);
            holder.now_imageview = (ImageView) convertView.findViewById(R.id.now_imageview);
            holder.onehour_imageview = (ImageView) convertView.findViewById(R.id.onehour_imageview);
            holder.name_shuju1 = (TextView) convertView.findViewById(R.id.name_shuju1);
            holder.now_textview = (TextView) convertView.findViewById(R.id.now_textview);
            holder.onehour_textview = (TextView) convertView.findViewById(R.id.onehour_textview);
            holder.now = (TextView) convertView.findViewById(R.id.now);
            holder.after = (TextView) convertView.findViewById(R.id.after);
            holder.l1 = (LinearLayout) convertView.findViewById(R.id.l1);
            holder.l2 = (LinearLayout) convertView.findViewById(R.id.l2);
            holder.parent = (LinearLayout) convertView.findViewById(R.id.parent);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final TimeInfo model = list.get(position);

        // "AE" rows get empty value fields and other types get the latest and past values, so both
        // fields are written in every case and a recycled row never keeps the previous record's
        // values.
        if ("AE".equals(model.getType())) {
            holder.now.setText("");
            holder.after.setText("");
        }
        holder.name_shuju1.setText(model.getName());
        if (!"AE".equals(model.getType())) {
            holder.now.setText(model.getLatelyValue());
            holder.after.setText(model.getPastValue());
        }

        holder.right_image.setImageResource(R.mipmap.right2);
        // FinalBitmap loads the image at getImgURL into image_shuju1 for every bind, so a recycled
        // row's old image is replaced.
        fb.display(holder.image_shuju1, model.getImgURL());

        // The listener is set again on every bind so that a recycled row reports the model it now
        // shows, captured in the final local, not the one it first showed.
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
        ImageView image_shuju1, right_image, now_imageview, onehour_imageview;
        TextView name_shuju1, now_textview, onehour_textview, now, after;
        LinearLayout l1, l2, parent;
    }
}
