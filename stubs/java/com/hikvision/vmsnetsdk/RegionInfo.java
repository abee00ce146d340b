/*
 * Stand-in for the Hikvision VMS platform SDK's RegionInfo (the SDK is a vendor download): one
 * region of the platform's resource tree, filled in by VMSNetSDK.
 */
package com.hikvision.vmsnetsdk;

public class RegionInfo {
    private final String regionID;

    RegionInfo(String regionID) {
        this.regionID = regionID;
    }

    public String getRegionID() {
        return regionID;
    }
}
