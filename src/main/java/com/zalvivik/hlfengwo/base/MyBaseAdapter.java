package com.zalvivik.hlfengwo.base;

import android.widget.BaseAdapter;

/**
 * 列表适配器的基类。
 */
public abstract class MyBaseAdapter extends BaseAdapter {
}
