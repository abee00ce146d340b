/*
 * Replaces the height spec handed to ListView with an AT_MOST spec of a very large size. ListView
 * then measures every row and reports their total height.
 */
package com.zalvivik.hlfengwo.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 展开的ListView：放在滚动的父布局里时量出全部行的高度，不自己滚动。
 */
public class EListView extends ListView {

    public EListView(Context context) {
        super(context);
    }

    public EListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The shift keeps the size inside a MeasureSpec's size bits; Integer.MAX_VALUE itself
        // would spill into the mode bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
