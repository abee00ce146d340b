/*
 * Describes one sensor type: a String code, its name, an icon URL and a display flag. Gson fills
 * each field from its key, and SensorTypeResult carries a list of these.
 */
package com.zalvivik.hlfengwo.io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 监测点的传感器类型及其显示设置。
 */
@ApiModel(description = "监测点的传感器类型及其显示设置。")
public class SensorType implements Serializable {
  
  /**
   * Unlike the Integer ids in other models, this id is a String code, so compare it with equals
   * rather than ==.
   */
  @SerializedName("id")
  private String id = null;
  @SerializedName("name")
  private String name = null;
  @SerializedName("icon")
  private String icon = null;
  /**
   * Boxed Boolean, null when "display" is absent. Using it directly in an if statement would then
   * throw a NullPointerException.
   */
  @SerializedName("display")
  private Boolean display = null;

  @ApiModelProperty("类型代码，比如空气温度为BC")
  public String getId() {
    return id;
  }
  public void setId(String id) {
    this.id = id;
  }

  @ApiModelProperty("名字，比如空气温度")
  public String getName() {
    return name;
  }
  public void setName(String name) {
    this.name = name;
  }

  @ApiModelProperty("图标url")
  public String getIcon() {
    return icon;
  }
  /**
   * Stores the URL string unchanged, with no validation.
   */
  public void setIcon(String icon) {
    this.icon = icon;
  }

  @ApiModelProperty("是否在地块页面显示")
  public Boolean getDisplay() {
    return display;
  }
  public void setDisplay(Boolean display) {
    this.display = display;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class SensorType {\n");
    
    // Each null field prints as "null".
    sb.append("  id: ").append(id).append("\n");
    sb.append("  name: ").append(name).append("\n");
    sb.append("  icon: ").append(icon).append("\n");
    sb.append("  display: ").append(display).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
