/*
 * Carries one day of forecast for a city, mapped by Gson between snake_case JSON keys and
 * camelCase fields. Daytime and night-time conditions are kept as separate code and text pairs,
 * next to the temperature range, precipitation amount and probability, humidity, pressure,
 * visibility and wind. Apart from the Long id every value is a String, so numbers and units pass
 * through exactly as written in the JSON and any arithmetic needs parsing by the caller. Each
 * field starts null and stays null when its key is absent from the JSON.
 */
package com.zalvivik.hlfengwo.io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(description = "")
public class WeatherDailyForecast implements Serializable {
  
  /**
   * Boxed Long instead of long, so a missing id stays null rather than turning into 0.
   */
  @SerializedName("id")
  private Long id = null;

  /**
   * The annotation binds the snake_case key; without it Gson's default naming would look for a key
   * spelled cityId and leave this field null.
   */
  @SerializedName("city_id")
  private String cityId = null;

  @SerializedName("update_time")
  private String updateTime = null;

  @SerializedName("loc_date")
  private String locDate = null;

  /**
   * Speed and scale are two independent strings; nothing derives one from the other, so a caller
   * must set both to keep them consistent.
   */
  @SerializedName("wind_spd")
  private String windSpd = null;

  @SerializedName("wind_sc")
  private String windSc = null;

  @SerializedName("wind_dir")
  private String windDir = null;

  /**
   * codeD with txtD describes the day and codeN with txtN the night; each code and its text are
   * set separately and nothing keeps a pair in step.
   */
  @SerializedName("code_d")
  private String codeD = null;

  @SerializedName("txt_d")
  private String txtD = null;

  @SerializedName("code_n")
  private String codeN = null;

  @SerializedName("txt_n")
  private String txtN = null;

  /**
   * The range is two strings, so ordering or averaging max and min needs the caller to parse them
   * first.
   */
  @SerializedName("tmp_max")
  private String tmpMax = null;

  @SerializedName("tmp_min")
  private String tmpMin = null;

  @SerializedName("pcpn")
  private String pcpn = null;

  /**
   * Precipitation probability exists only in this daily model; WeatherNow has no matching field.
   */
  @SerializedName("pop")
  private String pop = null;

  @SerializedName("hum")
  private String hum = null;

  @SerializedName("pres")
  private String pres = null;

  @SerializedName("vis")
  private String vis = null;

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
   * 白天天气代码
   * @return codeD
  **/
  @ApiModelProperty("白天天气代码")
  public String getCodeD() {
    return codeD;
  }

  public void setCodeD(String codeD) {
    this.codeD = codeD;
  }

  /**
   * 白天天气描述
   * @return txtD
  **/
  @ApiModelProperty("白天天气描述")
  public String getTxtD() {
    return txtD;
  }

  public void setTxtD(String txtD) {
    this.txtD = txtD;
  }

  /**
   * 夜间天气代码
   * @return codeN
  **/
  @ApiModelProperty("夜间天气代码")
  public String getCodeN() {
    return codeN;
  }

  public void setCodeN(String codeN) {
    this.codeN = codeN;
  }

  /**
   * 夜间天气描述
   * @return txtN
  **/
  @ApiModelProperty("夜间天气描述")
  public String getTxtN() {
    return txtN;
  }

  public void setTxtN(String txtN) {
    this.txtN = txtN;
  }

  /**
   * 最高温度
   * @return tmpMax
  **/
  @ApiModelProperty("最高温度")
  public String getTmpMax() {
    return tmpMax;
  }

  public void setTmpMax(String tmpMax) {
    this.tmpMax = tmpMax;
  }

  /**
   * 最低温度
   * @return tmpMin
  **/
  @ApiModelProperty("最低温度")
  public String getTmpMin() {
    return tmpMin;
  }

  public void setTmpMin(String tmpMin) {
    this.tmpMin = tmpMin;
  }

  /**
   * 降雨量(mm)
   * @return pcpn
  **/
  @ApiModelProperty("降雨量(mm)")
  public String getPcpn() {
    return pcpn;
  }

  /**
   * Like every setter here, this stores the argument as given; passing null clears the field.
   */
  public void setPcpn(String pcpn) {
    this.pcpn = pcpn;
  }

  /**
   * 降水概率
   * @return pop
  **/
  @ApiModelProperty("降水概率")
  public String getPop() {
    return pop;
  }

  public void setPop(String pop) {
    this.pop = pop;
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


  @Override
  public String toString()  {
    // Labels lines with the Java field names, so the dump shows cityId where the JSON key was
    // city_id, and lists all eighteen fields in declaration order.
    StringBuilder sb = new StringBuilder();
    sb.append("class WeatherDailyForecast {\n");
    
    sb.append("  id: ").append(id).append("\n");
    sb.append("  cityId: ").append(cityId).append("\n");
    sb.append("  updateTime: ").append(updateTime).append("\n");
    sb.append("  locDate: ").append(locDate).append("\n");
    sb.append("  windSpd: ").append(windSpd).append("\n");
    sb.append("  windSc: ").append(windSc).append("\n");
    sb.append("  windDir: ").append(windDir).append("\n");
    sb.append("  codeD: ").append(codeD).append("\n");
    sb.append("  txtD: ").append(txtD).append("\n");
    sb.append("  codeN: ").append(codeN).append("\n");
    sb.append("  txtN: ").append(txtN).append("\n");
    sb.append("  tmpMax: ").append(tmpMax).append("\n");
    sb.append("  tmpMin: ").append(tmpMin).append("\n");
    sb.append("  pcpn: ").append(pcpn).append("\n");
    sb.append("  pop: ").append(pop).append("\n");
    sb.append("  hum: ").append(hum).append("\n");
    sb.append("  pres: ").append(pres).append("\n");
    sb.append("  vis: ").append(vis).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
