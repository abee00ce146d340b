/*
 * Holds a short news entry: id, title, time, source, page URL, image URL and read count. Gson
 * fills each field from its SerializedName key, and NewsBriefList and NewsList carry lists of
 * these.
 */
package com.zalvivik.hlfengwo.io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 新闻概要。
 */
@ApiModel(description = "新闻概要。")
public class NewsBrief implements Serializable {
  
  /**
   * Boxed Integer, null when "id" is absent. Unboxing a null here throws a NullPointerException.
   */
  @SerializedName("id")
  private Integer id = null;
  @SerializedName("title")
  private String title = null;
  /**
   * Kept as the raw JSON String with no date parsing, so sorting by it compares text, not time.
   */
  @SerializedName("time")
  private String time = null;
  @SerializedName("newsSource")
  private String newsSource = null;
  /**
   * Both URL fields are plain Strings with no validation, and each is null when its key is
   * missing.
   */
  @SerializedName("htmlUrl")
  private String htmlUrl = null;
  @SerializedName("imgUrl")
  private String imgUrl = null;
  /**
   * Boxed Integer, so a missing "readCount" gives null, not 0. Arithmetic such as getReadCount() +
   * 1 would then throw a NullPointerException.
   */
  @SerializedName("readCount")
  private Integer readCount = null;

  @ApiModelProperty("ID")
  public Integer getId() {
    return id;
  }
  public void setId(Integer id) {
    this.id = id;
  }

  @ApiModelProperty("标题")
  public String getTitle() {
    return title;
  }
  public void setTitle(String title) {
    this.title = title;
  }

  @ApiModelProperty("时间")
  public String getTime() {
    return time;
  }
  public void setTime(String time) {
    this.time = time;
  }

  @ApiModelProperty("新闻来源")
  public String getNewsSource() {
    return newsSource;
  }
  public void setNewsSource(String newsSource) {
    this.newsSource = newsSource;
  }

  @ApiModelProperty("内容网页的url")
  public String getHtmlUrl() {
    return htmlUrl;
  }
  public void setHtmlUrl(String htmlUrl) {
    this.htmlUrl = htmlUrl;
  }

  @ApiModelProperty("图片url")
  public String getImgUrl() {
    return imgUrl;
  }
  public void setImgUrl(String imgUrl) {
    this.imgUrl = imgUrl;
  }

  @ApiModelProperty("阅读数")
  public Integer getReadCount() {
    return readCount;
  }
  public void setReadCount(Integer readCount) {
    this.readCount = readCount;
  }


  @Override
  public String toString()  {
    // Writes every field on its own line in declaration order, printing null fields as "null".
    StringBuilder sb = new StringBuilder();
    sb.append("class NewsBrief {\n");
    
    sb.append("  id: ").append(id).append("\n");
    sb.append("  title: ").append(title).append("\n");
    sb.append("  time: ").append(time).append("\n");
    sb.append("  newsSource: ").append(newsSource).append("\n");
    sb.append("  htmlUrl: ").append(htmlUrl).append("\n");
    sb.append("  imgUrl: ").append(imgUrl).append("\n");
    sb.append("  readCount: ").append(readCount).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
