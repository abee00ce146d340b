/*
 * Gson-mapped name/value pair for one line of display info; both fields bind to the JSON keys of
 * the same name and stay null when a key is absent. The getters and setters only read and write
 * the fields, and toString prints each field on its own line, with a null field printed as "null".
 */
package com.zalvivik.hlfengwo.io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 一条简要信息，比如：最高温度 23℃。
 */
@ApiModel(description = "一条简要信息，比如：最高温度 23℃。")
public class StringResp implements Serializable {
  
  @SerializedName("name")
  private String name = null;
  @SerializedName("value")
  private String value = null;

  @ApiModelProperty("名称，比如最高温度")
  public String getName() {
    return name;
  }
  public void setName(String name) {
    this.name = name;
  }

  @ApiModelProperty("值，比如23℃")
  public String getValue() {
    return value;
  }
  public void setValue(String value) {
    this.value = value;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class StringResp {\n");
    
    sb.append("  name: ").append(name).append("\n");
    sb.append("  value: ").append(value).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
