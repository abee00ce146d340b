/*
 * Holds one record of daily life indices for a city, as a plain bean that Gson fills from JSON and
 * that Swagger annotations describe. Each @SerializedName ties a snake_case JSON key to a
 * camelCase field, so the annotation strings must match the keys the server sends. Every field
 * starts as null and stays null when its key is absent from the JSON. The getters return whatever
 * is stored, with no defaults or checks. The seven indices come in pairs of a short rating (the
 * Brf field) and a longer text (the Txt field), and toString dumps all eighteen fields in
 * declaration order.
 */
package com.zalvivik.hlfengwo.io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 生活指数表
 **/
@ApiModel(description = "")
public class WeatherSuggestion implements Serializable{


    /**
     * Boxed Long, so a missing id stays null rather than becoming 0.
     */
    @SerializedName("id")
    private Long id = null;

    /**
     * Kept as a String with no format check; the value is passed through exactly as parsed.
     */
    @SerializedName("city_id")
    private String cityId = null;

    /**
     * Both time values are stored as raw strings, with no parsing or time-zone handling here, so
     * callers must parse them themselves.
     */
    @SerializedName("update_time")
    private String updateTime = null;

    @SerializedName("loc_date")
    private String locDate = null;

    /**
     * First of seven Brf/Txt pairs: Brf holds the short rating and the matching Txt the full
     * advice for the same index. The two are set independently, so one may be null while the other
     * is filled.
     */
    @SerializedName("comf_brf")
    private String comfBrf = null;

    @SerializedName("comf_txt")
    private String comfTxt = null;

    @SerializedName("cw_brf")
    private String cwBrf = null;

    @SerializedName("cw_txt")
    private String cwTxt = null;

    @SerializedName("drsg_brf")
    private String drsgBrf = null;

    @SerializedName("drsg_txt")
    private String drsgTxt = null;

    @SerializedName("flu_brf")
    private String fluBrf = null;

    @SerializedName("flu_txt")
    private String fluTxt = null;

    @SerializedName("sport_brf")
    private String sportBrf = null;

    @SerializedName("sport_txt")
    private String sportTxt = null;

    @SerializedName("trav_brf")
    private String travBrf = null;

    @SerializedName("trav_txt")
    private String travTxt = null;

    /**
     * The UV pair closes the set. Adding another index means a new field pair, a getter/setter
     * pair and two more toString lines.
     */
    @SerializedName("uv_brf")
    private String uvBrf = null;

    @SerializedName("uv_txt")
    private String uvTxt = null;

  
  /**
   * 生活指数主键ID
   **/
  @ApiModelProperty("生活指数主键ID")
  public Long getId() {
    return id;
  }
  /**
   * Setters store the value as given, with no null or empty-string check. Gson writes fields
   * directly by reflection and does not go through these setters.
   */
  public void setId(Long id) {
    this.id = id;
  }

  
  /**
   * 城市ID
   **/
  @ApiModelProperty("城市ID")
  public String getCityId() {
    return cityId;
  }
  public void setCityId(String cityId) {
    this.cityId = cityId;
  }

  
  /**
   * 更新时间
   **/
  @ApiModelProperty("更新时间")
  public String getUpdateTime() {
    return updateTime;
  }
  public void setUpdateTime(String updateTime) {
    this.updateTime = updateTime;
  }

  
  /**
   * 本地时间
   **/
  @ApiModelProperty("本地时间")
  public String getLocDate() {
    return locDate;
  }
  public void setLocDate(String locDate) {
    this.locDate = locDate;
  }

  
  /**
   * 舒适度指数(简介)
   **/
  @ApiModelProperty("舒适度指数(简介)")
  public String getComfBrf() {
    return comfBrf;
  }
  public void setComfBrf(String comfBrf) {
    this.comfBrf = comfBrf;
  }

  
  /**
   * 舒适度指数(详细描述)
   **/
  @ApiModelProperty("舒适度指数(详细描述)")
  public String getComfTxt() {
    return comfTxt;
  }
  public void setComfTxt(String comfTxt) {
    this.comfTxt = comfTxt;
  }

  
  /**
   * 洗车指数(简介)
   **/
  @ApiModelProperty("洗车指数(简介)")
  public String getCwBrf() {
    return cwBrf;
  }
  public void setCwBrf(String cwBrf) {
    this.cwBrf = cwBrf;
  }

  
  /**
   * 洗车指数(详细描述)
   **/
  @ApiModelProperty("洗车指数(详细描述)")
  public String getCwTxt() {
    return cwTxt;
  }
  public void setCwTxt(String cwTxt) {
    this.cwTxt = cwTxt;
  }

  
  /**
   * 穿衣指数(简介)
   **/
  @ApiModelProperty("穿衣指数(简介)")
  public String getDrsgBrf() {
    return drsgBrf;
  }
  public void setDrsgBrf(String drsgBrf) {
    this.drsgBrf = drsgBrf;
  }

  
  /**
   * 穿衣指数(详细描述)
   **/
  @ApiModelProperty("穿衣指数(详细描述)")
  public String getDrsgTxt() {
    return drsgTxt;
  }
  public void setDrsgTxt(String drsgTxt) {
    this.drsgTxt = drsgTxt;
  }

  
  /**
   * 感冒指数(简介)
   **/
  @ApiModelProperty("感冒指数(简介)")
  public String getFluBrf() {
    return fluBrf;
  }
  public void setFluBrf(String fluBrf) {
    this.fluBrf = fluBrf;
  }

  
  /**
   * 感冒指数(详细描述)
   **/
  @ApiModelProperty("感冒指数(详细描述)")
  public String getFluTxt() {
    return fluTxt;
  }
  public void setFluTxt(String fluTxt) {
    this.fluTxt = fluTxt;
  }

  
  /**
   * 运动指数(简介)
   **/
  @ApiModelProperty("运动指数(简介)")
  public String getSportBrf() {
    return sportBrf;
  }
  public void setSportBrf(String sportBrf) {
    this.sportBrf = sportBrf;
  }

  
  /**
   * 运动指数(详细描述)
   **/
  @ApiModelProperty("运动指数(详细描述)")
  public String getSportTxt() {
    return sportTxt;
  }
  public void setSportTxt(String sportTxt) {
    this.sportTxt = sportTxt;
  }

  
  /**
   * 旅游指数(简介)
   **/
  @ApiModelProperty("旅游指数(简介)")
  public String getTravBrf() {
    return travBrf;
  }
  public void setTravBrf(String travBrf) {
    this.travBrf = travBrf;
  }

  
  /**
   * 旅游指数(详细描述)
   **/
  @ApiModelProperty("旅游指数(详细描述)")
  public String getTravTxt() {
    return travTxt;
  }
  public void setTravTxt(String travTxt) {
    this.travTxt = travTxt;
  }

  
  /**
   * 紫外线指数(简介)
   **/
  @ApiModelProperty("紫外线指数(简介)")
  public String getUvBrf() {
    return uvBrf;
  }
  public void setUvBrf(String uvBrf) {
    this.uvBrf = uvBrf;
  }

  
  /**
   * 紫外线指数(详细描述)
   **/
  @ApiModelProperty("紫外线指数(详细描述)")
  public String getUvTxt() {
    return uvTxt;
  }
  public void setUvTxt(String uvTxt) {
    this.uvTxt = uvTxt;
  }



  @Override
  public String toString()  {
    // Builds a multi-line dump with one "  name: value" line per field. StringBuilder writes a
    // null reference as the text "null", so a freshly created object prints "  id: null" and the
    // same for all eighteen lines.
    StringBuilder sb = new StringBuilder();
    sb.append("class WeatherSuggestion {\n");
    
    sb.append("  id: ").append(id).append("\n");
    sb.append("  cityId: ").append(cityId).append("\n");
    sb.append("  updateTime: ").append(updateTime).append("\n");
    sb.append("  locDate: ").append(locDate).append("\n");
    sb.append("  comfBrf: ").append(comfBrf).append("\n");
    sb.append("  comfTxt: ").append(comfTxt).append("\n");
    sb.append("  cwBrf: ").append(cwBrf).append("\n");
    sb.append("  cwTxt: ").append(cwTxt).append("\n");
    sb.append("  drsgBrf: ").append(drsgBrf).append("\n");
    sb.append("  drsgTxt: ").append(drsgTxt).append("\n");
    sb.append("  fluBrf: ").append(fluBrf).append("\n");
    sb.append("  fluTxt: ").append(fluTxt).append("\n");
    sb.append("  sportBrf: ").append(sportBrf).append("\n");
    sb.append("  sportTxt: ").append(sportTxt).append("\n");
    sb.append("  travBrf: ").append(travBrf).append("\n");
    sb.append("  travTxt: ").append(travTxt).append("\n");
    sb.append("  uvBrf: ").append(uvBrf).append("\n");
    sb.append("  uvTxt: ").append(uvTxt).append("\n");
    // The closing brace also ends with a newline, so consecutive dumps in a log stay on separate
    // lines.
    sb.append("}\n");
    return sb.toString();
  }
}
