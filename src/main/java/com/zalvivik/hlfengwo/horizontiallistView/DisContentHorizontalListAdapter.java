/*
 * Turns each ImageResult into a square ImageView built in code. FinalBitmap shows its thumbnail in
 * it, or the full image when no thumbnail is set.
 */
package com.zalvivik.hlfengwo.horizontiallistView;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalvivik.hlfengwo.io.swagger.client.model.ImageResult;
import com.zalvivik.hlfengwo.utils.StringUtils;
import com.zalvivik.hlfengwo.utils.Utils;

import net.tsz.afinal.FinalBitmap;

import java.util.List;

/**
 * 交流图片的横向缩略图。宿主的handler只保存着，不发消息，宿主已用的消息码都不受影响。
 */
public class DisContentHorizontalListAdapter extends BaseAdapter {
    private Context c;
    private Handler handler;
    private List<ImageResult> list;
    private FinalBitmap fb;

    public DisContentHorizontalListAdapter(Context c, Handler handler, List<ImageResult> list) {
        this.c = c;
        this.handler = handler;
        // The caller's list is kept, not copied; a null list gives an empty strip.
        this.list = list;
        fb = FinalBitmap.create(c);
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
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            // Both sides use what Utils.convertDipOrPx returns for 80, and its result for 5
            // becomes right padding between pictures. These fixed positive LayoutParams make
            // HorizontalListView's onMeasure give the view an exact width and height.
            int size = Utils.convertDipOrPx(c, 80);
            imageView = new ImageView(c);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
            imageView.setPadding(0, 0, Utils.convertDipOrPx(c, 5), 0);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        ImageResult model = list.get(position);
        // getThumbUrl() is used unless StringUtils.isEmpty reports it empty; then getImgUrl() is
        // used instead.
        fb.display(imageView, StringUtils.isEmpty(model.getThumbUrl()) ? model.getImgUrl() : model.getThumbUrl());
        return imageView;
    }
}
