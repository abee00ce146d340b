/*
 * Reads the app's versionName once at process start into a static field; if the lookup fails, the
 * field stays null.
 */
package com.zalvivik.hlfengwo;

import android.app.Application;
import android.content.pm.PackageManager;

public class MyApplication extends Application {
    /** The app's versionName from the manifest, sent with login and logout. */
    public static String Version_Name;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            Version_Name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
