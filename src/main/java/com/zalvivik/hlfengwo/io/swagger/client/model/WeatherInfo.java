/*
 * Bundles weather details as display text: condition icon and description, solar and lunar dates,
 * temperature, wind, air quality, a living-index suggestion and a background image. Every field is
 * a String bound by Gson to its JSON key and starts null. Unlike WeatherNow and
 * WeatherDailyForecast it has no id or city field, so an instance does not say which record or
 * place it came from.
 */
package com.zalvivik.hlfengwo.io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(description = "")
public class WeatherInfo implements Serializable {
  
  /**
   * Holds the icon reference as plain text; what the string points to is set entirely by the JSON
   * source.
   */
  @SerializedName("cond_icon")
  private String condIcon = null;

  @SerializedName("cond_txt")
  private String condTxt = null;

  /**
   * Solar and lunar dates come as two separately formatted strings, so nothing here converts one
   * calendar into the other.
   */
  @SerializedName("date_yang")
  private String dateYang = null;

  @SerializedName("date_yin")
  private String dateYin = null;

  /**
   * The JSON key is temp here but tmp in WeatherNow, so the same kind of value uses different keys
   * in the two models.
   */
  @SerializedName("temp")
  private String temp = null;

  @SerializedName("wind_sc")
  private String windSc = null;

  @SerializedName("wind_dir")
  private String windDir = null;

  @SerializedName("air")
  private String air = null;

  @SerializedName("suggestion")
  private String suggestion = null;

  /**
   * img_back maps to imgBack; like condIcon it is only a reference string and nothing here loads
   * an image.
   */
  @SerializedName("img_back")
  private String imgBack = null;


  /**
   * 天气图标(比如多云图标)
   * @return condIcon
  **/
  @ApiModelProperty("天气图标(比如多云图标)")
  public String getCondIcon() {
    return condIcon;
  }

  public void setCondIcon(String condIcon) {
    this.condIcon = condIcon;
  }

  /**
   * 天气描述(比如晴转多云)
   * @return condTxt
  **/
  @ApiModelProperty("天气描述(比如晴转多云)")
  public String getCondTxt() {
    return condTxt;
  }

  public void setCondTxt(String condTxt) {
    this.condTxt = condTxt;
  }

  /**
   * 阳历日期(比如2017年6月16日 星期五)
   * @return dateYang
  **/
  @ApiModelProperty("阳历日期(比如2017年6月16日 星期五)")
  public String getDateYang() {
    return dateYang;
  }

  public void setDateYang(String dateYang) {
    this.dateYang = dateYang;
  }

  /**
   * 阴历日期
   * @return dateYin
  **/
  @ApiModelProperty("阴历日期(比如晴转多云)")
  public String getDateYin() {
    return dateYin;
  }

  public void setDateYin(String dateYin) {
    this.dateYin = dateYin;
  }

  /**
   * 温度(摄氏度)
   * @return temp
  **/
  @ApiModelProperty("温度(摄氏度)")
  public String getTemp() {
    return temp;
  }

  public void setTemp(String temp) {
    this.temp = temp;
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
   * 空气质量
   * @return air
  **/
  @ApiModelProperty("空气质量")
  public String getAir() {
    return air;
  }

  public void setAir(String air) {
    this.air = air;
  }

  /**
   * 生活指数描述信息
   * @return suggestion
  **/
  @ApiModelProperty("生活指数描述信息")
  public String getSuggestion() {
    return suggestion;
  }

  public void setSuggestion(String suggestion) {
    this.suggestion = suggestion;
  }

  /**
   * 背景图
   * @return imgBack
  **/
  @ApiModelProperty("背景图")
  public String getImgBack() {
    return imgBack;
  }

  public void setImgBack(String imgBack) {
    this.imgBack = imgBack;
  }


  @Override
  public String toString()  {
    // Builds a header, ten field lines in declaration order and a closing brace, with null fields
    // printed as null.
    StringBuilder sb = new StringBuilder();
    sb.append("class WeatherInfo {\n");
    
    sb.append("  condIcon: ").append(condIcon).append("\n");
    sb.append("  condTxt: ").append(condTxt).append("\n");
    sb.append("  dateYang: ").append(dateYang).append("\n");
    sb.append("  dateYin: ").append(dateYin).append("\n");
    sb.append("  temp: ").append(temp).append("\n");
    sb.append("  windSc: ").append(windSc).append("\n");
    sb.append("  windDir: ").append(windDir).append("\n");
    sb.append("  air: ").append(air).append("\n");
    sb.append("  suggestion: ").append(suggestion).append("\n");
    sb.append("  imgBack: ").append(imgBack).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
