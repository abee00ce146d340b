/*
 * Exposes the app's custom push-message permission name as a string constant.
 */
package com.zalvivik.hlfengwo;

public final class Manifest { 
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.zalvivik.hlfengwo.permission.JPUSH_MESSAGE";
  }
}
