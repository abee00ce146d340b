/*
 * Stand-in for the streaming SDK's (MCRSDK) RtspClient (a vendor download with native code, not
 * served by any registry). It builds live and playback URLs from their info, keeps engines with
 * their callbacks and reports their state through onMessageCallBack (RTSPCLIENT_MSG_*). The
 * engine connects to nothing and delivers no picture: onDataCallBack is never called.
 */
package com.dalsabex.mcrsdk.rtsp;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RtspClient {
    public static final int RTSPCLIENT_MSG_PLAYING = 1;
    public static final int RTSPCLIENT_MSG_STOPPED = 2;
    /** A start with a URL that is not rtsp://; iError is then 1. */
    public static final int RTSPCLIENT_MSG_FAILED = 3;

    private static RtspClient instance;
    private final Map<Integer, RtspClientCallback> engines = new HashMap<Integer, RtspClientCallback>();
    private int nextEngine;

    public static synchronized RtspClient getInstance() {
        if (instance == null) {
            instance = new RtspClient();
        }
        return instance;
    }

    /** (Re)initialises the library: engines still open are stopped and released. */
    public static boolean initLib() {
        RtspClient client = getInstance();
        List<Integer> open;
        synchronized (client) {
            open = new ArrayList<Integer>(client.engines.keySet());
        }
        for (int engine : open) {
            client.stopRtspProc(engine);
        }
        return true;
    }

    /** The new engine's index, or -1 without a callback. */
    public synchronized int createRtspClientEngine(RtspClientCallback callback, int transMode) {
        if (callback == null) {
            return -1;
        }
        engines.put(nextEngine, callback);
        return nextEngine++;
    }

    public boolean startRtspProc(int engine, String url, String user, String password) {
        RtspClientCallback callback;
        synchronized (this) {
            callback = engines.get(engine);
        }
        if (callback == null) {
            return false;
        }
        boolean ok = url != null && url.startsWith("rtsp://");
        callback.onMessageCallBack(engine, ok ? RTSPCLIENT_MSG_PLAYING : RTSPCLIENT_MSG_FAILED, ok ? 0 : 1, engine, 0);
        return ok;
    }

    /** Stops the engine's stream and releases the engine. */
    public boolean stopRtspProc(int engine) {
        RtspClientCallback callback;
        synchronized (this) {
            callback = engines.remove(engine);
        }
        if (callback == null) {
            return false;
        }
        callback.onMessageCallBack(engine, RTSPCLIENT_MSG_STOPPED, 0, engine, 0);
        return true;
    }

    /** rtsp://magIp:magPort/realplay/cameraIndexCode?..., or null without a gateway or camera. */
    public String generateLiveUrl(LiveInfo info) {
        if (isEmpty(info.magIp) || isEmpty(info.cameraIndexCode)) {
            return null;
        }
        return "rtsp://" + info.magIp + ":" + info.magPort + "/realplay/" + encode(info.cameraIndexCode)
                + "?streamtype=" + info.streamType + "&cascade=" + info.cascadeFlag
                + "&mcunetid=" + info.mcuNetID + "&devicenetid=" + info.deviceNetID
                + "&priority=" + info.iPriority + "&internet=" + info.isInternet
                + "&transcode=" + (info.bTranscode ? 1 : 0) + "&resolution=" + info.resolution
                + "&framerate=" + info.framerate + "&bitrate=" + info.bitrate
                + "&videotype=" + info.videotype + "&systemformat=" + info.systemformat
                + token(info.token);
    }

    /** rtsp://magIp:magPort/playback?url=..., or null without a gateway or recording. */
    public String generatePlaybackUrl(PlaybackInfo info) {
        if (isEmpty(info.magIp) || isEmpty(info.playbackUrl)) {
            return null;
        }
        return "rtsp://" + info.magIp + ":" + info.magPort + "/playback?url=" + encode(info.playbackUrl)
                + token(info.token);
    }

    private static String token(String token) {
        return isEmpty(token) ? "" : "&token=" + encode(token);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
