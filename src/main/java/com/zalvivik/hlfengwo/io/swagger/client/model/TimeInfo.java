/*
 * Holds one real-time reading as strings that Gson reads from and writes to JSON, with each field
 * bound to the key named in its @SerializedName annotation; the Swagger annotations only describe
 * the model for API documentation. A reading pairs a latest value and time with an earlier value
 * and time, plus site, type, display name and image code, so a caller can show both readings side
 * by side. Fields start as null, nothing is parsed or checked, and setters may be called in any
 * order.
 */
package com.zalvivik.hlfengwo.io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(description = "实时信息")
public class TimeInfo implements Serializable {
  
  @SerializedName("imgURL")
  private String imgURL = null;

  @SerializedName("name")
  private String name = null;

  @SerializedName("latelyValue")
  private String latelyValue = null;

  /**
   * Kept next to latelyValue as raw text, units and all, so comparing the two readings means
   * parsing both strings first.
   */
  @SerializedName("pastValue")
  private String pastValue = null;

  /**
   * Times stay strings rather than date types; Gson copies them unchanged and nothing checks their
   * format or time zone.
   */
  @SerializedName("latelyTime")
  private String latelyTime = null;

  @SerializedName("pastTime")
  private String pastTime = null;

  @SerializedName("siteId")
  private String siteId = null;

  @SerializedName("type")
  private String type = null;

  /**
   * 图片代码
   * @return imgURL
  **/
  @ApiModelProperty("图片代码")
  public String getImgURL() {
    return imgURL;
  }

  public void setImgURL(String imgURL) {
    this.imgURL = imgURL;
  }

  /**
   * 名字，比如空气温度
   * @return name
  **/
  @ApiModelProperty("名字，比如空气温度")
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  /**
   * 最近的值，比如23℃
   * @return latelyValue
  **/
  @ApiModelProperty("最近的值，比如23℃")
  public String getLatelyValue() {
    return latelyValue;
  }

  public void setLatelyValue(String latelyValue) {
    this.latelyValue = latelyValue;
  }

  /**
   * 最近一小时之前的值，比如24℃
   * @return pastValue
  **/
  @ApiModelProperty("最近一小时之前的值，比如24℃")
  public String getPastValue() {
    return pastValue;
  }

  public void setPastValue(String pastValue) {
    this.pastValue = pastValue;
  }

  /**
   * 最近时间，比如2016-08-17 18:08
   * @return latelyTime
  **/
  @ApiModelProperty("最近时间，比如2016-08-17 18:08")
  public String getLatelyTime() {
    return latelyTime;
  }

  public void setLatelyTime(String latelyTime) {
    this.latelyTime = latelyTime;
  }

  /**
   * 最近一小时之前时间，比如2016-08-17 17:08
   * @return pastTime
  **/
  @ApiModelProperty("最近一小时之前时间，比如2016-08-17 17:08")
  public String getPastTime() {
    return pastTime;
  }

  public void setPastTime(String pastTime) {
    this.pastTime = pastTime;
  }

  /**
   * 站点号
   * @return siteId
  **/
  @ApiModelProperty("站点号")
  public String getSiteId() {
    return siteId;
  }

  public void setSiteId(String siteId) {
    this.siteId = siteId;
  }

  /**
   * 类型：比如空气温度，类型为BC
   * @return type
  **/
  @ApiModelProperty("类型：比如空气温度，类型为BC")
  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }


  @Override
  public String toString()  {
    // Dumps one labelled line per field in declaration order; a null field shows as the word null,
    // which StringBuilder.append prints for a null reference.
    StringBuilder sb = new StringBuilder();
    sb.append("class TimeInfo {\n");
    
    sb.append("  imgURL: ").append(imgURL).append("\n");
    sb.append("  name: ").append(name).append("\n");
    sb.append("  latelyValue: ").append(latelyValue).append("\n");
    sb.append("  pastValue: ").append(pastValue).append("\n");
    sb.append("  latelyTime: ").append(latelyTime).append("\n");
    sb.append("  pastTime: ").append(pastTime).append("\n");
    sb.append("  siteId: ").append(siteId).append("\n");
    sb.append("  type: ").append(type).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
