/*
 * Represents the current conditions for one city: record id, city, update and local times, wind, a
 * condition code and text, precipitation, humidity, pressure, visibility, temperature and
 * feels-like temperature. Gson binds each field to the JSON key in its annotation and, for these
 * String fields, also accepts a JSON number and keeps it as text. The layout mirrors
 * WeatherDailyForecast, except that one condition pair and a single temperature replace the
 * day/night pairs and the max/min range, feels-like is added and precipitation probability is
 * absent.
 */
package com.zalvivik.hlfengwo.io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(description = "")
public class WeatherNow implements Serializable {
  
  /**
   * Boxed Long, so an absent id remains null instead of defaulting to 0.
   */
  @SerializedName("id")
  private Long id = null;

  @SerializedName("city_id")
  private String cityId = null;

  @SerializedName("update_time")
  private String updateTime = null;

  /**
   * locDate and updateTime are independent strings; nothing here relates the two or converts
   * between time zones.
   */
  @SerializedName("loc_date")
  private String locDate = null;

  @SerializedName("wind_spd")
  private String windSpd = null;

  @SerializedName("wind_sc")
  private String windSc = null;

  @SerializedName("wind_dir")
  private String windDir = null;

  /**
   * A single code/text pair replaces the day and night pairs of WeatherDailyForecast, and the two
   * parts are still set independently.
   */
  @SerializedName("cond_code")
  private String condCode = null;

  @SerializedName("cond_txt")
  private String condTxt = null;

  @SerializedName("pcpn")
  private String pcpn = null;

  /**
   * Humidity is a bare string; whether it carries a percent sign depends on the JSON, so callers
   * parsing it must handle either form.
   */
  @SerializedName("hum")
  private String hum = null;

  @SerializedName("pres")
  private String pres = null;

  @SerializedName("vis")
  private String vis = null;

  /**
   * tmp and fl are both strings, so computing the gap between actual and feels-like temperature
   * needs both parsed first.
   */
  @SerializedName("tmp")
  private String tmp = null;

  /**
   * The annotation fixes the short key fl, so the Java field name can change while the JSON key
   * stays the same.
   */
  @SerializedName("fl")
  private String fl = null;


  /**
   * 主键ID
   * @return id
  **/
  @ApiModelProperty("主键ID")
  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  /**
   * 城市ID
   * @return cityId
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
   * @return updateTime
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
   * @return locDate
  **/
  @ApiModelProperty("本地时间")
  public String getLocDate() {
    return locDate;
  }

  public void setLocDate(String locDate) {
    this.locDate = locDate;
  }

  /**
   * 风速(Kmph)
   * @return windSpd
  **/
  @ApiModelProperty("风速(Kmph)")
  public String getWindSpd() {
    return windSpd;
  }

  public void setWindSpd(String windSpd) {
    this.windSpd = windSpd;
  }

  /**
   * 风力等级
   * @return windSc
  **/
  @ApiModelProperty("风力等级")
  public String getWindSc() {
    return windSc;
  }

  public void setWindSc(String windSc) {
    this.windSc = windSc;
  }

  /**
   * 风向
   * @return windDir
  **/
  @ApiModelProperty("风向")
  public String getWindDir() {
    return windDir;
  }

  public void setWindDir(String windDir) {
    this.windDir = windDir;
  }

  /**
   * 天气代码
   * @return condCode
  **/
  @ApiModelProperty("天气代码")
  public String getCondCode() {
    return condCode;
  }

  public void setCondCode(String condCode) {
    this.condCode = condCode;
  }

  /**
   * 天气描述
   * @return condTxt
  **/
  @ApiModelProperty("天气描述")
  public String getCondTxt() {
    return condTxt;
  }

  public void setCondTxt(String condTxt) {
    this.condTxt = condTxt;
  }

  /**
   * 降雨量(mm)
   * @return pcpn
  **/
  @ApiModelProperty("降雨量(mm)")
  public String getPcpn() {
    return pcpn;
  }

  public void setPcpn(String pcpn) {
    this.pcpn = pcpn;
  }

  /**
   * 湿度
   * @return hum
  **/
  @ApiModelProperty("湿度")
  public String getHum() {
    return hum;
  }

  public void setHum(String hum) {
    this.hum = hum;
  }

  /**
   * 气压
   * @return pres
  **/
  @ApiModelProperty("气压")
  public String getPres() {
    return pres;
  }

  public void setPres(String pres) {
    this.pres = pres;
  }

  /**
   * 能见度(km)
   * @return vis
  **/
  @ApiModelProperty("能见度(km)")
  public String getVis() {
    return vis;
  }

  public void setVis(String vis) {
    this.vis = vis;
  }

  /**
   * 温度(摄氏度)
   * @return tmp
  **/
  @ApiModelProperty("温度(摄氏度)")
  public String getTmp() {
    return tmp;
  }

  public void setTmp(String tmp) {
    this.tmp = tmp;
  }

  /**
   * 体感温度
   * @return fl
  **/
  @ApiModelProperty("体感温度")
  public String getFl() {
    return fl;
  }

  /**
   * Stores the value unchecked; null clears it, and toString then prints null for it.
   */
  public void setFl(String fl) {
    this.fl = fl;
  }


  @Override
  public String toString()  {
    // Prints fifteen labelled lines in declaration order using Java names, such as condCode for
    // the JSON key cond_code.
    StringBuilder sb = new StringBuilder();
    sb.append("class WeatherNow {\n");
    
    sb.append("  id: ").append(id).append("\n");
    sb.append("  cityId: ").append(cityId).append("\n");
    sb.append("  updateTime: ").append(updateTime).append("\n");
    sb.append("  locDate: ").append(locDate).append("\n");
    sb.append("  windSpd: ").append(windSpd).append("\n");
    sb.append("  windSc: ").append(windSc).append("\n");
    sb.append("  windDir: ").append(windDir).append("\n");
    sb.append("  condCode: ").append(condCode).append("\n");
    sb.append("  condTxt: ").append(condTxt).append("\n");
    sb.append("  pcpn: ").append(pcpn).append("\n");
    sb.append("  hum: ").append(hum).append("\n");
    sb.append("  pres: ").append(pres).append("\n");
    sb.append("  vis: ").append(vis).append("\n");
    sb.append("  tmp: ").append(tmp).append("\n");
    sb.append("  fl: ").append(fl).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
