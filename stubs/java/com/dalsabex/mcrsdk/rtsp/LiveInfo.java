/*
 * Stand-in for the streaming SDK's (MCRSDK) LiveInfo: what RtspClient.generateLiveUrl builds a
 * camera's live URL from.
 */
package com.dalsabex.mcrsdk.rtsp;

public class LiveInfo {
    String magIp, cameraIndexCode, token;
    int magPort, cascadeFlag, streamType, mcuNetID, deviceNetID, iPriority, isInternet;
    boolean bTranscode;
    int resolution, framerate, bitrate, videotype, systemformat;

    public void setMagIp(String magIp) { this.magIp = magIp; }
    public void setMagPort(int magPort) { this.magPort = magPort; }
    public void setCameraIndexCode(String cameraIndexCode) { this.cameraIndexCode = cameraIndexCode; }
    public void setCascadeFlag(int cascadeFlag) { this.cascadeFlag = cascadeFlag; }
    public void setStreamType(int streamType) { this.streamType = streamType; }
    public void setMcuNetID(int mcuNetID) { this.mcuNetID = mcuNetID; }
    public void setDeviceNetID(int deviceNetID) { this.deviceNetID = deviceNetID; }
    public void setToken(String token) { this.token = token; }
    public void setiPriority(int iPriority) { this.iPriority = iPriority; }
    public void setIsInternet(int isInternet) { this.isInternet = isInternet; }
    public void setbTranscode(boolean bTranscode) { this.bTranscode = bTranscode; }
    public void setResolution(int resolution) { this.resolution = resolution; }
    public void setFramerate(int framerate) { this.framerate = framerate; }
    public void setBitrate(int bitrate) { this.bitrate = bitrate; }
    public void setVideotype(int videotype) { this.videotype = videotype; }
    public void setSystemformat(int systemformat) { this.systemformat = systemformat; }
}
