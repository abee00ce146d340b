/*
 * Stand-in for the Hikvision VMS platform SDK's CameraInfo (the SDK is a vendor download, not
 * served by any registry): one camera of the platform's resource tree, filled in by VMSNetSDK.
 */
package com.hikvision.vmsnetsdk;

public class CameraInfo {
    private final String id;
    private final String name;
    private final String deviceID;

    CameraInfo(String id, String name, String deviceID) {
        this.id = id;
        this.name = name;
        this.deviceID = deviceID;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDeviceID() {
        return deviceID;
    }
}
