/*
 * A reduced plot record with seven of the keys DkField reads, under the same snake_case names, so
 * one JSON object can be parsed into either class. Gson skips keys it has no field for, such as
 * "field_lng" here. Fields start null and stay null when absent, and toString prints them in
 * declaration order.
 */
package com.zalvivik.hlfengwo.io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(description = "地块简要信息")
public class DkFieldBrf implements Serializable {
  
  /**
   * Typed as Long, like DkField.fieldId. Compare boxed Long ids with equals, because == compares
   * object references.
   */
  @SerializedName("field_id")
  private Long fieldId = null;
  @SerializedName("field_name")
  private String fieldName = null;
  @SerializedName("field_sumname")
  private String fieldSumname = null;
  @SerializedName("field_addr")
  private String fieldAddr = null;
  @SerializedName("type_id")
  private String typeId = null;
  @SerializedName("scrop_id")
  private String scropId = null;
  /**
   * Only the first image key is mapped; "field_img2" is not read into this class.
   */
  @SerializedName("field_img")
  private String fieldImg = null;

  @ApiModelProperty("地块ID")
  public Long getFieldId() {
    return fieldId;
  }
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

  @ApiModelProperty("地块图片地址")
  public String getFieldImg() {
    return fieldImg;
  }
  public void setFieldImg(String fieldImg) {
    this.fieldImg = fieldImg;
  }


  @Override
  public String toString()  {
    // For example, fieldId 3 and fieldName "A" give the lines "  fieldId: 3" and "  fieldName: A",
    // with unset fields shown as "null".
    StringBuilder sb = new StringBuilder();
    sb.append("class DkFieldBrf {\n");
    
    sb.append("  fieldId: ").append(fieldId).append("\n");
    sb.append("  fieldName: ").append(fieldName).append("\n");
    sb.append("  fieldSumname: ").append(fieldSumname).append("\n");
    sb.append("  fieldAddr: ").append(fieldAddr).append("\n");
    sb.append("  typeId: ").append(typeId).append("\n");
    sb.append("  scropId: ").append(scropId).append("\n");
    sb.append("  fieldImg: ").append(fieldImg).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
