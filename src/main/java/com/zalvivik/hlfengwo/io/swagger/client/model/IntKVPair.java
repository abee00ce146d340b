/*
 * Pairs an Integer key with a String value as one JSON object keyed intKey and strValue, which
 * Gson reads and writes through the private fields; both start null.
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
public class IntKVPair implements Serializable {
  @SerializedName("intKey")
  private Integer intKey = null;
  @SerializedName("strValue")
  private String strValue = null;

  /**
   * 字符串key。整型主键。
   */
  @ApiModelProperty("字符串key。整型主键。")
  public Integer getIntKey() {
    return intKey;
  }
  public void setIntKey(Integer intKey) {
    this.intKey = intKey;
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
   * Uses the same layout as StrKVPair, so key 3 with value x prints intKey: 3 and strValue: x on
   * separate indented lines, and an unset key prints null.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class IntKVPair {\n");
    
    sb.append("  intKey: ").append(intKey).append("\n");
    sb.append("  strValue: ").append(strValue).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
