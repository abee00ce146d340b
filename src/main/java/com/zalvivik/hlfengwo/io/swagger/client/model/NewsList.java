/*
 * Holds one decoded response with two separate NewsBrief lists, "news" and "tops", plus an
 * ApiError. Gson fills each list from its own key.
 */
package com.zalvivik.hlfengwo.io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 新闻列表。
 */
@ApiModel(description = "新闻列表。")
public class NewsList implements Serializable {
  
  /**
   * Independent of tops: either list may be null or empty while the other is filled, so check each
   * one on its own.
   */
  @SerializedName("news")
  private List<NewsBrief> news = null;
  /**
   * Shares the NewsBrief element type with news but comes from the separate "tops" key. Nothing
   * here merges the two lists or removes duplicates between them.
   */
  @SerializedName("tops")
  private List<NewsBrief> tops = null;
  @SerializedName("error")
  private ApiError error = null;

  @ApiModelProperty("新闻列表")
  public List<NewsBrief> getNews() {
    return news;
  }
  public void setNews(List<NewsBrief> news) {
    this.news = news;
  }

  @ApiModelProperty("头条列表")
  public List<NewsBrief> getTops() {
    return tops;
  }
  public void setTops(List<NewsBrief> tops) {
    this.tops = tops;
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
    sb.append("class NewsList {\n");
    
    // Prints both lists through List.toString, so each NewsBrief appears as its own multi-line
    // block.
    sb.append("  news: ").append(news).append("\n");
    sb.append("  tops: ").append(tops).append("\n");
    sb.append("  error: ").append(error).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
