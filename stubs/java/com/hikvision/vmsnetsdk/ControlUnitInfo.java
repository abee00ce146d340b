/*
 * Stand-in for the Hikvision VMS platform SDK's ControlUnitInfo (the SDK is a vendor download):
 * one control unit of the platform's resource tree, filled in by VMSNetSDK.
 */
package com.hikvision.vmsnetsdk;

public class ControlUnitInfo {
    private final String controlUnitID;

    ControlUnitInfo(String controlUnitID) {
        this.controlUnitID = controlUnitID;
    }

    public String getControlUnitID() {
        return controlUnitID;
    }
}
