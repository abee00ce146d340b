/*
 * Gson-mapped response carrying a list of TechBrief entries, a summary string and an ApiError,
 * each bound to the JSON key in its annotation. Nothing here relates error to results, so a caller
 * checks getError() and getResults() separately and must expect either to be null.
 */
package com.zalvivik.hlfengwo.io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 农技列表。
 */
@ApiModel(description = "农技列表。")
public class TechList implements Serializable {
  
  @SerializedName("results")
  private List<TechBrief> results = null;
  @SerializedName("summary")
  private String summary = null;
  @SerializedName("error")
  private ApiError error = null;

  @ApiModelProperty("结果列表")
  public List<TechBrief> getResults() {
    return results;
  }
  public void setResults(List<TechBrief> results) {
    this.results = results;
  }

  @ApiModelProperty("筛选说明")
  public String getSummary() {
    return summary;
  }
  public void setSummary(String summary) {
    this.summary = summary;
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
    sb.append("class TechList {\n");
    
    // A List prints through its own toString, so each TechBrief appears in its toString form
    // inside brackets, and a null list prints as "null".
    sb.append("  results: ").append(results).append("\n");
    sb.append("  summary: ").append(summary).append("\n");
    sb.append("  error: ").append(error).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
