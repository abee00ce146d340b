/*
 * Describes one field plot with its location, area, images and warning and answer counts, mapped
 * from JSON whose keys are snake_case, so "field_id" fills fieldId and "scrop_id" fills scropId.
 * Fields start null and stay null for any key the JSON omits. Setters store values unchecked, and
 * toString prints the fourteen fields in declaration order. DkFieldBrf reads a subset of the same
 * keys.
 */
package com.zalvivik.hlfengwo.io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(description = "")
public class DkField implements Serializable {
  
  /**
   * Typed as Long, so ids above Integer.MAX_VALUE (2147483647) still fit.
   */
  @SerializedName("field_id")
  private Long fieldId = null;
  @SerializedName("field_name")
  private String fieldName = null;
  @SerializedName("field_sumname")
  private String fieldSumname = null;
  @SerializedName("field_addr")
  private String fieldAddr = null;
  /**
   * A Float holds about seven significant digits. Near 126 degrees, adjacent float values are
   * about 0.0000076 apart, so a longitude like 126.1234567 is stored rounded to that step.
   * fieldLat and fieldArea use the same type.
   */
  @SerializedName("field_lng")
  private Float fieldLng = null;
  @SerializedName("field_lat")
  private Float fieldLat = null;
  /**
   * typeId and scropId are held as strings, so compare them with equals rather than ==.
   */
  @SerializedName("type_id")
  private String typeId = null;
  @SerializedName("scrop_id")
  private String scropId = null;
  @SerializedName("field_area")
  private Float fieldArea = null;
  @SerializedName("field_summary")
  private String fieldSummary = null;
  /**
   * fieldImg and fieldImg2 carry the same annotation text. They map the separate keys "field_img"
   * and "field_img2", and either may be null independently.
   */
  @SerializedName("field_img")
  private String fieldImg = null;
  @SerializedName("field_img2")
  private String fieldImg2 = null;
  /**
   * Null when the key is absent, which is not the same as a count of 0. Unboxing null into int
   * throws NullPointerException.
   */
  @SerializedName("warn_num")
  private Integer warnNum = null;
  @SerializedName("answer_num")
  private Integer answerNum = null;

  @ApiModelProperty("地块ID")
  public Long getFieldId() {
    return fieldId;
  }
  /**
   * No check is made on the value; a null id is accepted and kept.
   */
  public void setFieldId(Long fieldId) {
    this.fieldId = fieldId;
  }

  @ApiModelProperty("地块name")
  public String getFieldName() {
    return fieldName;
  }
  public void setFieldName(String fieldName) {
    this.fieldName = fieldName;
  }

  @ApiModelProperty("地块简称")
  public String getFieldSumname() {
    return fieldSumname;
  }
  public void setFieldSumname(String fieldSumname) {
    this.fieldSumname = fieldSumname;
  }

  @ApiModelProperty("地块地址")
  public String getFieldAddr() {
    return fieldAddr;
  }
  public void setFieldAddr(String fieldAddr) {
    this.fieldAddr = fieldAddr;
  }

  @ApiModelProperty("地块经度")
  public Float getFieldLng() {
    return fieldLng;
  }
  public void setFieldLng(Float fieldLng) {
    this.fieldLng = fieldLng;
  }

  @ApiModelProperty("地块纬度")
  public Float getFieldLat() {
    return fieldLat;
  }
  public void setFieldLat(Float fieldLat) {
    this.fieldLat = fieldLat;
  }

  @ApiModelProperty("地块类型")
  public String getTypeId() {
    return typeId;
  }
  public void setTypeId(String typeId) {
    this.typeId = typeId;
  }

  @ApiModelProperty("主作物")
  public String getScropId() {
    return scropId;
  }
  public void setScropId(String scropId) {
    this.scropId = scropId;
  }

  @ApiModelProperty("地块面积")
  public Float getFieldArea() {
    return fieldArea;
  }
  public void setFieldArea(Float fieldArea) {
    this.fieldArea = fieldArea;
  }

  @ApiModelProperty("地块描述")
  public String getFieldSummary() {
    return fieldSummary;
  }
  public void setFieldSummary(String fieldSummary) {
    this.fieldSummary = fieldSummary;
  }

  @ApiModelProperty("地块图片地址")
  public String getFieldImg() {
    return fieldImg;
  }
  public void setFieldImg(String fieldImg) {
    this.fieldImg = fieldImg;
  }

  @ApiModelProperty("地块图片地址")
  public String getFieldImg2() {
    return fieldImg2;
  }
  public void setFieldImg2(String fieldImg2) {
    this.fieldImg2 = fieldImg2;
  }

  @ApiModelProperty("警报数")
  public Integer getWarnNum() {
    return warnNum;
  }
  public void setWarnNum(Integer warnNum) {
    this.warnNum = warnNum;
  }

  @ApiModelProperty("回答数")
  public Integer getAnswerNum() {
    return answerNum;
  }
  public void setAnswerNum(Integer answerNum) {
    this.answerNum = answerNum;
  }


  @Override
  public String toString()  {
    // A null Float prints as "null", while a set one prints in Float form, for example 12.5 as
    // "12.5".
    StringBuilder sb = new StringBuilder();
    sb.append("class DkField {\n");
    
    sb.append("  fieldId: ").append(fieldId).append("\n");
    sb.append("  fieldName: ").append(fieldName).append("\n");
    sb.append("  fieldSumname: ").append(fieldSumname).append("\n");
    sb.append("  fieldAddr: ").append(fieldAddr).append("\n");
    sb.append("  fieldLng: ").append(fieldLng).append("\n");
    sb.append("  fieldLat: ").append(fieldLat).append("\n");
    sb.append("  typeId: ").append(typeId).append("\n");
    sb.append("  scropId: ").append(scropId).append("\n");
    sb.append("  fieldArea: ").append(fieldArea).append("\n");
    sb.append("  fieldSummary: ").append(fieldSummary).append("\n");
    sb.append("  fieldImg: ").append(fieldImg).append("\n");
    sb.append("  fieldImg2: ").append(fieldImg2).append("\n");
    sb.append("  warnNum: ").append(warnNum).append("\n");
    sb.append("  answerNum: ").append(answerNum).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
