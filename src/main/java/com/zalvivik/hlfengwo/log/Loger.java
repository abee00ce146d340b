/*
 * Static forwarder that passes error messages to DebugLog.error, keeping the tag as it is; the
 * private constructor prevents instances.
 */
package com.zalvivik.hlfengwo.log;

import com.zalvivik.hlfengwo.utils.DebugLog;

/**
 * 日志：交给DebugLog，空消息记为"null"。
 */
public class Loger {

    private Loger() {
    }

    public static void e(String tag, String msg) {
        DebugLog.error(tag, String.valueOf(msg));
    }
}
