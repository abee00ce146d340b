/*
 * Gson-mapped response holding one WeatherInfo and an ApiError, each bound to the JSON key in its
 * annotation and null when that key is absent. The accessors store and return the references as
 * they are, and toString nests the weather object's own toString.
 */
package com.zalvivik.hlfengwo.io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 天气。
 */
@ApiModel(description = "天气。")
public class WeatherResult implements Serializable {
  
  @SerializedName("weather")
  private WeatherInfo weather = null;
  @SerializedName("error")
  private ApiError error = null;

  @ApiModelProperty("天气信息")
  public WeatherInfo getWeather() {
    return weather;
  }
  public void setWeather(WeatherInfo weather) {
    this.weather = weather;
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
    sb.append("class WeatherResult {\n");
    
    sb.append("  weather: ").append(weather).append("\n");
    sb.append("  error: ").append(error).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
