package com.zalvivik.hlfengwo.horizontiallistView;

import java.io.Serializable;

/**
 * 横向列表的一项。
 */
public class HorizontalListModel implements Serializable {
}
