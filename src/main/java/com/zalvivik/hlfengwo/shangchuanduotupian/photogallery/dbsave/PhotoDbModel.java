/*
 * Maps one photos_info row for the afinal SQLite layer: the caller fills id, the key column,
 * before saving, and picurls is stored as a single string column.
 */
package com.zalvivik.hlfengwo.shangchuanduotupian.photogallery.dbsave;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "photos_info")
public class PhotoDbModel {
    /**
     * 采用 自定义ID 自己写ID
     */
    @Id(column = "id")
    String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPicurls() {
        return picurls;
    }

    public void setPicurls(String picurls) {
        this.picurls = picurls;
    }

    String picurls;
}
