/*
 * Stand-in for the streaming SDK's (MCRSDK) RtspClientCallback: the engine's state reports and
 * its stream data. The RtspClient stand-in reports state only and delivers no data.
 */
package com.dalsabex.mcrsdk.rtsp;

public interface RtspClientCallback {
    void onMessageCallBack(int ihandle, int iType, int iError, int iPlayHandler, int iUserData);

    void onDataCallBack(int dataHandle, int iDataType, byte[] pData, int dataSize, int dataTimeStamp,
            int iFourCC, int iUser);
}
