/*
 * Stand-in for the Hikvision VMS platform SDK's VMSNetSDK (the SDK is a vendor download and the
 * platform can't be had). The resource tree (control units, their regions, the regions' cameras)
 * and the media gateway's address come from resource_tree.txt beside this class on the class
 * path. A failed call returns false or null and leaves its reason in getLastErrorDesc().
 */
package com.hikvision.vmsnetsdk;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class VMSNetSDK {
    private static VMSNetSDK instance;

    private final List<String[]> nodes = new ArrayList<String[]>();
    private String magIp;
    private int magPort;
    private String loadError;
    private volatile String lastErrorDesc = "";

    public static synchronized VMSNetSDK getInstance() {
        if (instance == null) {
            instance = new VMSNetSDK();
        }
        return instance;
    }

    private VMSNetSDK() {
        try (InputStream in = VMSNetSDK.class.getResourceAsStream("resource_tree.txt")) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line; (line = reader.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\\s+", 5);
                if (f[0].equals("mag")) {
                    magIp = f[1];
                    magPort = Integer.parseInt(f[2]);
                } else {
                    nodes.add(f); // kind, id, parent, device, name
                }
            }
        } catch (Exception e) {
            nodes.clear();
            loadError = "无法读取监控资源：" + e;
        }
    }

    /** Control units under parentId (0: the top level). */
    public boolean getControlUnitList(int parentId, List<ControlUnitInfo> list) {
        if (loadError != null) {
            return fail(loadError);
        }
        if (parentId != 0 && find("unit", String.valueOf(parentId)) == null) {
            return fail("控制中心" + parentId + "不存在");
        }
        for (String[] n : children("unit", parentId)) {
            list.add(new ControlUnitInfo(n[1]));
        }
        return true;
    }

    public boolean getRegionListFromCtrlUnit(int ctrlUnitId, List<RegionInfo> list) {
        if (find("unit", String.valueOf(ctrlUnitId)) == null) {
            return fail("控制中心" + ctrlUnitId + "不存在");
        }
        for (String[] n : children("region", ctrlUnitId)) {
            list.add(new RegionInfo(n[1]));
        }
        return true;
    }

    public boolean getCameraListFromRegion(int regionId, List<CameraInfo> list) {
        if (find("region", String.valueOf(regionId)) == null) {
            return fail("区域" + regionId + "不存在");
        }
        for (String[] n : children("camera", regionId)) {
            list.add(camera(n));
        }
        return true;
    }

    /** The camera with this id, or null. */
    public CameraInfo getCameraInfo(String cameraId) {
        String[] n = find("camera", cameraId);
        if (n == null) {
            fail("摄像头" + cameraId + "不存在");
            return null;
        }
        return camera(n);
    }

    public String getMagIp() {
        return magIp;
    }

    public int getMagPort() {
        return magPort;
    }

    /** The address of the camera's recording on the platform, or null for an unknown camera. */
    public String getPlaybackUrl(String cameraId) {
        if (getCameraInfo(cameraId) == null) {
            return null;
        }
        return "rtsp://" + magIp + ":" + magPort + "/vod/" + cameraId;
    }

    public String getLastErrorDesc() {
        return lastErrorDesc;
    }

    private boolean fail(String desc) {
        lastErrorDesc = desc;
        return false;
    }

    private static CameraInfo camera(String[] n) {
        return new CameraInfo(n[1], n[4], n[3]);
    }

    private String[] find(String kind, String id) {
        for (String[] n : nodes) {
            if (n[0].equals(kind) && n[1].equals(id)) {
                return n;
            }
        }
        return null;
    }

    private List<String[]> children(String kind, int parentId) {
        List<String[]> result = new ArrayList<String[]>();
        for (String[] n : nodes) {
            if (n[0].equals(kind) && n[2].equals(String.valueOf(parentId))) {
                result.add(n);
            }
        }
        return result;
    }
}
