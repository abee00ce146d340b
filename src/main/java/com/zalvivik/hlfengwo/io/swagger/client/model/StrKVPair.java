/*
 * Pairs a String key with a String value as one JSON object keyed strKey and strValue. ExpertBrief
 * keeps a list of these in its goodAt field.
 */
package com.zalvivik.hlfengwo.io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * APP端下拉列表项。
 */
@ApiModel(description = "APP端下拉列表项。")
public class StrKVPair implements Serializable {
  @SerializedName("strKey")
  private String strKey = null;
  @SerializedName("strValue")
  private String strValue = null;

  /**
   * 字符串key。通常是一些字符型主键。
   */
  @ApiModelProperty("字符串key。通常是一些字符型主键。")
  public String getStrKey() {
    return strKey;
  }
  public void setStrKey(String strKey) {
    this.strKey = strKey;
  }

  /**
   * 字符串值
   */
  @ApiModelProperty("字符串值")
  public String getStrValue() {
    return strValue;
  }
  public void setStrValue(String strValue) {
    this.strValue = strValue;
  }


  /**
   * Each pair prints as a four-line block, so inside ExpertBrief's list output the blocks appear
   * one after another, separated by the list's comma and space.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class StrKVPair {\n");
    
    sb.append("  strKey: ").append(strKey).append("\n");
    sb.append("  strValue: ").append(strValue).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
