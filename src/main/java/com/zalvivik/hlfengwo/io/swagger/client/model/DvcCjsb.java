/*
 * One capture device at a monitoring point, carried inside DeviceList. Gson fills it by the
 * SerializedName keys, and toString prints each field. dvcType separates sensors from cameras, and
 * the cameraId field is described as present only for cameras.
 */
package com.zalvivik.hlfengwo.io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 地块监测点的采集设备（传感器、摄像头）。
 */
@ApiModel(description = "地块监测点的采集设备（传感器、摄像头）。")
public class DvcCjsb implements Serializable {
  
  @SerializedName("dvcId")
  private Long dvcId = null;
  @SerializedName("dvcName")
  private String dvcName = null;
  /**
   * Boxed Integer holding 1 or 2 per its property note; compare with
   * Integer.valueOf(2).equals(dvcType) so a missing type does not throw on unboxing.
   */
  @SerializedName("dvcType")
  private Integer dvcType = null;
  /**
   * Expect null on sensors, so check it before use rather than relying on dvcType alone.
   */
  @SerializedName("cameraId")
  private String cameraId = null;
  @SerializedName("dvcImg")
  private String dvcImg = null;
  /**
   * Long here, but FieldDevices, FieldTimeInfo and SensorTypeList take monitorId as a String.
   * String.valueOf on a null Long gives the text "null", which is then sent, whereas passing null
   * itself omits the field.
   */
  @SerializedName("monitorId")
  private Long monitorId = null;
  /**
   * Free text such as the example in its property note; no fixed set of states is enforced here.
   */
  @SerializedName("dvcState")
  private String dvcState = null;

  @ApiModelProperty("设备ID")
  public Long getDvcId() {
    return dvcId;
  }
  public void setDvcId(Long dvcId) {
    this.dvcId = dvcId;
  }

  @ApiModelProperty("设备名字")
  public String getDvcName() {
    return dvcName;
  }
  public void setDvcName(String dvcName) {
    this.dvcName = dvcName;
  }

  @ApiModelProperty("设备类型：1-传感器 2-摄像头")
  public Integer getDvcType() {
    return dvcType;
  }
  public void setDvcType(Integer dvcType) {
    this.dvcType = dvcType;
  }

  @ApiModelProperty("摄像头编号，只有摄像头有")
  public String getCameraId() {
    return cameraId;
  }
  public void setCameraId(String cameraId) {
    this.cameraId = cameraId;
  }

  @ApiModelProperty("设备图片url")
  public String getDvcImg() {
    return dvcImg;
  }
  public void setDvcImg(String dvcImg) {
    this.dvcImg = dvcImg;
  }

  @ApiModelProperty("监测点ID")
  public Long getMonitorId() {
    return monitorId;
  }
  public void setMonitorId(Long monitorId) {
    this.monitorId = monitorId;
  }

  @ApiModelProperty("设备状态，比如在线")
  public String getDvcState() {
    return dvcState;
  }
  public void setDvcState(String dvcState) {
    this.dvcState = dvcState;
  }


  /**
   * Null fields print as "null", and every field gets its own line in declaration order.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class DvcCjsb {\n");
    
    sb.append("  dvcId: ").append(dvcId).append("\n");
    sb.append("  dvcName: ").append(dvcName).append("\n");
    sb.append("  dvcType: ").append(dvcType).append("\n");
    sb.append("  cameraId: ").append(cameraId).append("\n");
    sb.append("  dvcImg: ").append(dvcImg).append("\n");
    sb.append("  monitorId: ").append(monitorId).append("\n");
    sb.append("  dvcState: ").append(dvcState).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
