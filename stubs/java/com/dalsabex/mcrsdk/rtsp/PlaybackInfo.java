/*
 * Stand-in for the streaming SDK's (MCRSDK) PlaybackInfo: what RtspClient.generatePlaybackUrl
 * builds a recording's playback URL from.
 */
package com.dalsabex.mcrsdk.rtsp;

public class PlaybackInfo {
    String magIp, playbackUrl, token;
    int magPort;

    public void setMagIp(String magIp) { this.magIp = magIp; }
    public void setMagPort(int magPort) { this.magPort = magPort; }
    public void setPlaybackUrl(String playbackUrl) { this.playbackUrl = playbackUrl; }
    public void setToken(String token) { this.token = token; }
}
