/*
 * One dated reading, filled by Gson through the SerializedName keys and printed field by field by
 * toString.
 */
package com.zalvivik.hlfengwo.io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 历史数据点。
 */
@ApiModel(description = "历史数据点。")
public class DataHistory implements Serializable {
  
  /**
   * Kept as the server's text and never parsed here, so sorting by date or date arithmetic needs
   * parsing by the caller.
   */
  @SerializedName("historyDate")
  private String historyDate = null;
  /**
   * Boxed Float, so a missing reading stays null; unboxing it without a check throws
   * NullPointerException.
   */
  @SerializedName("value")
  private Float value = null;

  @ApiModelProperty("日期，比如2017-06-16")
  public String getHistoryDate() {
    return historyDate;
  }
  public void setHistoryDate(String historyDate) {
    this.historyDate = historyDate;
  }

  @ApiModelProperty("数值")
  public Float getValue() {
    return value;
  }
  public void setValue(Float value) {
    this.value = value;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class DataHistory {\n");
    
    sb.append("  historyDate: ").append(historyDate).append("\n");
    sb.append("  value: ").append(value).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
