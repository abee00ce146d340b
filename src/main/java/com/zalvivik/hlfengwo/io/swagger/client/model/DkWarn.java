/*
 * One field warning as sent back by WarnList, filled by Gson and printed field by field by
 * toString. Its id is what WarnInfo takes to mark the warning read.
 */
package com.zalvivik.hlfengwo.io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 地块警报。
 */
@ApiModel(description = "地块警报。")
public class DkWarn implements Serializable {
  
  /**
   * A String, matching WarnInfo's String id, so it can be passed back unchanged.
   */
  @SerializedName("id")
  private String id = null;
  /**
   * Long, whereas WarnList takes fieldId as a String; convert with String.valueOf.
   */
  @SerializedName("fieldId")
  private Long fieldId = null;
  @SerializedName("monitorName")
  private String monitorName = null;
  @SerializedName("content")
  private String content = null;
  /**
   * Server text, never parsed here.
   */
  @SerializedName("time")
  private String time = null;
  /**
   * Boxed Boolean with three states: true, false, or null when the key is absent.
   * Boolean.TRUE.equals(isReaded) treats null as unread without risking an unboxing
   * NullPointerException.
   */
  @SerializedName("isReaded")
  private Boolean isReaded = null;

  @ApiModelProperty("警报ID")
  public String getId() {
    return id;
  }
  public void setId(String id) {
    this.id = id;
  }

  @ApiModelProperty("地块ID")
  public Long getFieldId() {
    return fieldId;
  }
  public void setFieldId(Long fieldId) {
    this.fieldId = fieldId;
  }

  @ApiModelProperty("监测点名字")
  public String getMonitorName() {
    return monitorName;
  }
  public void setMonitorName(String monitorName) {
    this.monitorName = monitorName;
  }

  @ApiModelProperty("警报内容")
  public String getContent() {
    return content;
  }
  public void setContent(String content) {
    this.content = content;
  }

  @ApiModelProperty("时间")
  public String getTime() {
    return time;
  }
  public void setTime(String time) {
    this.time = time;
  }

  @ApiModelProperty("是否已读")
  public Boolean getIsReaded() {
    return isReaded;
  }
  public void setIsReaded(Boolean isReaded) {
    this.isReaded = isReaded;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class DkWarn {\n");
    
    sb.append("  id: ").append(id).append("\n");
    sb.append("  fieldId: ").append(fieldId).append("\n");
    sb.append("  monitorName: ").append(monitorName).append("\n");
    sb.append("  content: ").append(content).append("\n");
    sb.append("  time: ").append(time).append("\n");
    sb.append("  isReaded: ").append(isReaded).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
