/*
 * Wraps one private SharedPreferences file, named by SpPublic.SP_NAME, with typed getters and
 * setters for login, profile and location values. The constructor opens the file and keeps a
 * single Editor that every setter reuses; each setter puts one key and calls commit, so the write
 * reaches disk before it returns. Getters fall back to "", false or 0 when a key was never
 * written.
 */
package com.zalvivik.hlfengwo.sp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class SpImp {
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    private int is_first_login;
    private String my_longitude;
    private String map;

    /**
     * The lint warning is suppressed because edit() here is not followed by a commit; the commits
     * happen in each setter instead.
     */
    @SuppressLint("CommitPrefEdits")
    public SpImp(Context context) {
        sp = context.getSharedPreferences(SpPublic.SP_NAME,
                Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    public String getData() {
        return sp.getString(SpPublic.DATA, "");
    }

    public void setData(String data) {
        editor.putString(SpPublic.DATA, data).toString();
        editor.commit();
    }

    public String getRole() {
        return sp.getString(SpPublic.ROLE, "");
    }

    public void setRole(String role) {
        editor.putString(SpPublic.ROLE, role).toString();
        editor.commit();
    }

    /**
     * Returns 0 when no user type has been saved, for example on a fresh install.
     */
    public int getUserType() {
        return sp.getInt(SpPublic.USERTYPE, 0);
    }

    public void setUserType(int userType) {
        editor.putInt(SpPublic.USERTYPE, userType).toString();
        editor.commit();
    }

    public String getPhone() {
        return sp.getString(SpPublic.PHONE, "");
    }

    /**
     * Writes the same PHONE key that getPhone reads, whatever the parameter is called.
     */
    public void setPHONE(String name) {
        editor.putString(SpPublic.PHONE, name).toString();
        editor.commit();
    }

    public boolean getIsrempass() {
        return sp.getBoolean(SpPublic.ISREMPASS, false);
    }

    public void setIsrempass(boolean isrempass) {
        editor.putBoolean(SpPublic.ISREMPASS, isrempass);
        editor.commit();
    }
    public String getUid() {
        return sp.getString(SpPublic.UID, "");
    }

    public void setUid(String name) {
        editor.putString(SpPublic.UID, name).toString();
        editor.commit();
    }

    public String getPassword() {
        return sp.getString(SpPublic.PASSWORD, "");
    }

    /**
     * PASSWORD and PASS (setPass) are separate keys, so writing one leaves the other unchanged.
     */
    public void setPassword(String pass) {
        editor.putString(SpPublic.PASSWORD, pass).toString();
        editor.commit();
    }

    public Boolean getIs_login() {
        return sp.getBoolean(SpPublic.IS_LOGIN, false);
    }

    /**
     * The Boolean is unboxed by putBoolean, so passing null throws NullPointerException before
     * anything is committed.
     */
    public void setIs_login(Boolean is_login) {
        editor.putBoolean(SpPublic.IS_LOGIN, is_login);
        editor.commit();
    }

    public Boolean getIs_firstlogin() {
        return sp.getBoolean(SpPublic.IS_FIRSTLOGIN, false);
    }

    public void setIs_firstlogin(Boolean is_firstlogin) {
        editor.putBoolean(SpPublic.IS_FIRSTLOGIN, is_firstlogin);
        editor.commit();
    }

    public String getName() {
        return sp.getString(SpPublic.NAME, "");
    }

    public void setName(String name) {
        editor.putString(SpPublic.NAME, name).toString();
        editor.commit();
    }

    public String getPass() {
        return sp.getString(SpPublic.PASS, "");
    }

    public void setPass(String pass) {
        editor.putString(SpPublic.PASS, pass).toString();
        editor.commit();
    }

    public String getTab() {
        return sp.getString(SpPublic.TAB, "");
    }

    public void setTab(String tab) {
        editor.putString(SpPublic.TAB, tab).toString();
        editor.commit();
    }

    public String getLatitude() {
        return sp.getString(SpPublic.LA, "");
    }

    /**
     * Latitude and longitude are kept as strings, so any number parsing is up to the caller; an
     * unset value reads back as an empty string.
     */
    public void setLatitude(String latitude) {
        editor.putString(SpPublic.LA, latitude).toString();
        editor.commit();
    }

    public String getLongitude() {
        return sp.getString(SpPublic.LO, "");
    }

    public void setLongitude(String longitude) {
        editor.putString(SpPublic.LO, longitude).toString();
        editor.commit();
    }


}
