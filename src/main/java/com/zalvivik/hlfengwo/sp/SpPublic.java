/*
 * Holds the preference file name and the key strings SpImp reads and writes; changing any value
 * makes data already saved under the old key unreachable through SpImp.
 */
package com.zalvivik.hlfengwo.sp;

//SP存储
public class SpPublic {
    //SharedPreferences中存储的数据的项目名
    public static String SP_NAME = "chinaren_data";
    public static String DATA = "data";
    public static String ROLE = "role";
    public static String PHONE = "phone";
    public static String UID = "uid";

    /**
     * PASSWORD and PASS are distinct keys with separate stored values.
     */
    public static String PASSWORD = "password";
    public static String IS_LOGIN = "is_login";
    public static String IS_FIRSTLOGIN = "is_firstlogin";
    public static String ISREMPASS = "isrempass";
    public static String USERTYPE = "usertype";
    public static String NAME = "name";
    public static String PASS = "pass";
    public static String TAB = "tab";
    public static String LA = "latitude";
    public static String LO = "longitude";

}
