/*
 * Reply of the DiscussInfoBasic call: a single discussion plus the outcome block, both filled by
 * Gson and printed by toString.
 */
package com.zalvivik.hlfengwo.io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 交流详情。
 */
@ApiModel(description = "交流详情。")
public class DiscussBriefResult implements Serializable {
  
  /**
   * A single DiscussBrief rather than a list as in the listing replies; null if the JSON lacks it.
   */
  @SerializedName("result")
  private DiscussBrief result = null;
  /**
   * Check its code before reading result; either field may be null.
   */
  @SerializedName("error")
  private ApiError error = null;

  @ApiModelProperty("交流")
  public DiscussBrief getResult() {
    return result;
  }
  public void setResult(DiscussBrief result) {
    this.result = result;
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
    sb.append("class DiscussBriefResult {\n");
    
    sb.append("  result: ").append(result).append("\n");
    sb.append("  error: ").append(error).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
