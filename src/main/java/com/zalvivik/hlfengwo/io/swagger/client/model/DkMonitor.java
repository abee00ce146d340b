/*
 * Represents one monitoring point tied to a plot by fieldId, filled by Gson from camelCase JSON
 * keys that match the field names. All five fields start null, setters store values unchecked, and
 * toString prints them in declaration order.
 */
package com.zalvivik.hlfengwo.io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(description = "地块监测点实体类")
public class DkMonitor implements Serializable {
  
  @SerializedName("monitorId")
  private Long monitorId = null;
  @SerializedName("monitorName")
  private String monitorName = null;
  /**
   * The JSON key here is "fieldId", while DkField and DkFieldBrf read "field_id", so the same id
   * arrives under a different key in each payload.
   */
  @SerializedName("fieldId")
  private Long fieldId = null;
  @SerializedName("monitorSummary")
  private String monitorSummary = null;
  @SerializedName("memo")
  private String memo = null;

  @ApiModelProperty("监测点ID")
  public Long getMonitorId() {
    return monitorId;
  }
  public void setMonitorId(Long monitorId) {
    this.monitorId = monitorId;
  }

  @ApiModelProperty("监测点名字")
  public String getMonitorName() {
    return monitorName;
  }
  public void setMonitorName(String monitorName) {
    this.monitorName = monitorName;
  }

  @ApiModelProperty("地块ID")
  public Long getFieldId() {
    return fieldId;
  }
  public void setFieldId(Long fieldId) {
    this.fieldId = fieldId;
  }

  @ApiModelProperty("简介")
  public String getMonitorSummary() {
    return monitorSummary;
  }
  public void setMonitorSummary(String monitorSummary) {
    this.monitorSummary = monitorSummary;
  }

  @ApiModelProperty("备注")
  public String getMemo() {
    return memo;
  }
  public void setMemo(String memo) {
    this.memo = memo;
  }


  @Override
  public String toString()  {
    // With monitorId 9 and the rest unset, the output is "class DkMonitor {", then "  monitorId:
    // 9", then four lines ending in "null", then "}".
    StringBuilder sb = new StringBuilder();
    sb.append("class DkMonitor {\n");
    
    sb.append("  monitorId: ").append(monitorId).append("\n");
    sb.append("  monitorName: ").append(monitorName).append("\n");
    sb.append("  fieldId: ").append(fieldId).append("\n");
    sb.append("  monitorSummary: ").append(monitorSummary).append("\n");
    sb.append("  memo: ").append(memo).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
