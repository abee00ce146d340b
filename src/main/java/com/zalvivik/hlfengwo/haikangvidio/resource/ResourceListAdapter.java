package com.zalvivik.hlfengwo.haikangvidio.resource;

import com.zalvivik.hlfengwo.base.MyBaseAdapter;

/**
 * 监控资源列表的适配器。页面上没有资源列表（FielddetailsActivity只声明了这个类型的字段），所以没有实现。
 */
public abstract class ResourceListAdapter extends MyBaseAdapter {
}
