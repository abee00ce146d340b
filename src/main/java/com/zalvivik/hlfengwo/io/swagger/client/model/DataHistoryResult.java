/*
 * Holds one history-query response that Gson fills from JSON. Each @SerializedName key matches its
 * field name, and every field starts null, so a key missing from the JSON leaves its getter
 * returning null. Each setter stores the reference it is given, and toString prints all six fields
 * in declaration order for logging.
 */
package com.zalvivik.hlfengwo.io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

@ApiModel(description = "")
public class DataHistoryResult implements Serializable {
  
  /**
   * Per its annotation this takes one of "hour", "day", "month" or "year". Nothing here checks the
   * value, so any string the server sends is kept as it is.
   */
  @SerializedName("queryDateType")
  private String queryDateType = null;
  @SerializedName("queryTitle")
  private String queryTitle = null;
  @SerializedName("queryUnit")
  private String queryUnit = null;
  @SerializedName("summaryInfos")
  private List<StringResp> summaryInfos = null;
  @SerializedName("dataHistoryList")
  private List<DataHistory> dataHistoryList = null;
  /**
   * Null when the JSON carries no "error" key. Callers can test it before relying on the lists.
   */
  @SerializedName("error")
  private ApiError error = null;

  @ApiModelProperty("查询时间类型：按小时-hour，按天-day，按月-month，按年-year")
  public String getQueryDateType() {
    return queryDateType;
  }
  public void setQueryDateType(String queryDateType) {
    this.queryDateType = queryDateType;
  }

  @ApiModelProperty("查询返回的标题")
  public String getQueryTitle() {
    return queryTitle;
  }
  public void setQueryTitle(String queryTitle) {
    this.queryTitle = queryTitle;
  }

  @ApiModelProperty("查询信息的单位")
  public String getQueryUnit() {
    return queryUnit;
  }
  public void setQueryUnit(String queryUnit) {
    this.queryUnit = queryUnit;
  }

  @ApiModelProperty("简要信息列表，例如：最高温度 23等。")
  public List<StringResp> getSummaryInfos() {
    return summaryInfos;
  }
  /**
   * The list is stored by reference, not copied, so later changes made through either reference
   * show in both.
   */
  public void setSummaryInfos(List<StringResp> summaryInfos) {
    this.summaryInfos = summaryInfos;
  }

  @ApiModelProperty("数据信息列表。")
  public List<DataHistory> getDataHistoryList() {
    return dataHistoryList;
  }
  public void setDataHistoryList(List<DataHistory> dataHistoryList) {
    this.dataHistoryList = dataHistoryList;
  }

  @ApiModelProperty("")
  public ApiError getError() {
    return error;
  }
  public void setError(ApiError error) {
    this.error = error;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class DataHistoryResult {\n");
    
    sb.append("  queryDateType: ").append(queryDateType).append("\n");
    sb.append("  queryTitle: ").append(queryTitle).append("\n");
    sb.append("  queryUnit: ").append(queryUnit).append("\n");
    // A null list prints as the text "null". A set list prints through its own toString.
    sb.append("  summaryInfos: ").append(summaryInfos).append("\n");
    sb.append("  dataHistoryList: ").append(dataHistoryList).append("\n");
    sb.append("  error: ").append(error).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
