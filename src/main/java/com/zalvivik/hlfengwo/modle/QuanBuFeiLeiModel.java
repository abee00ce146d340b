/*
 * Another plain holder of id, quanbufeilei_name and logo strings; the setters store whatever they
 * are given, including null, and the getters return it unchanged with no checks.
 */
package com.zalvivik.hlfengwo.modle;

public class QuanBuFeiLeiModel {
    private String id;
    private String quanbufeilei_name;
    private String logo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuanbufeilei_name() {
        return quanbufeilei_name;
    }

    public void setQuanbufeilei_name(String quanbufeilei_name) {
        this.quanbufeilei_name = quanbufeilei_name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

}
