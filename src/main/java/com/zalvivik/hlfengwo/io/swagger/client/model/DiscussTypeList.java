/*
 * Reply of the DiscussTypes call, filled by Gson: a list of IntKVPair entries plus the outcome
 * block.
 */
package com.zalvivik.hlfengwo.io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 交流类型列表。
 */
@ApiModel(description = "交流类型列表。")
public class DiscussTypeList implements Serializable {
  
  /**
   * Null when absent; toString prints it through the list's own toString, one bracketed line.
   */
  @SerializedName("results")
  private List<IntKVPair> results = null;
  /**
   * Check its code before using results, since DefaultApi checks only the HTTP status.
   */
  @SerializedName("error")
  private ApiError error = null;

  @ApiModelProperty("结果列表")
  public List<IntKVPair> getResults() {
    return results;
  }
  public void setResults(List<IntKVPair> results) {
    this.results = results;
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
    sb.append("class DiscussTypeList {\n");
    
    sb.append("  results: ").append(results).append("\n");
    sb.append("  error: ").append(error).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
