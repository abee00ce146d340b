/*
 * Summarizes one content item for list views: an id, a title, a time text, a source, links to a
 * content page and an image, three counters and two per-user flags. Gson maps each JSON key onto
 * its private field. Every field is boxed and starts null, so a reply that omits a counter leaves
 * null rather than 0. The counters and flags are independent values, and nothing here changes a
 * count when a flag changes.
 */
package com.zalvivik.hlfengwo.io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 农技概要类
 */
@ApiModel(description = "农技概要类")
public class TechBrief implements Serializable {
  @SerializedName("id")
  private Integer id = null;
  @SerializedName("title")
  private String title = null;
  /**
   * The time is kept as received text, and no date parsing or format check happens here.
   */
  @SerializedName("time")
  private String time = null;
  @SerializedName("newsSource")
  private String newsSource = null;
  @SerializedName("htmlUrl")
  private String htmlUrl = null;
  @SerializedName("imgUrl")
  private String imgUrl = null;
  @SerializedName("readCount")
  private Integer readCount = null;
  /**
   * The JSON keys fcount and lcount are short and easy to swap; the getter comments tie fcount to
   * favorites and lcount to likes, so keep them apart when mapping to the screen.
   */
  @SerializedName("fcount")
  private Integer fcount = null;
  @SerializedName("lcount")
  private Integer lcount = null;
  /**
   * These are boxed Booleans, so an omitted key reads as null; Boolean.TRUE.equals(getIsLiked())
   * treats null as not liked without risking a NullPointerException from unboxing.
   */
  @SerializedName("isLiked")
  private Boolean isLiked = null;
  @SerializedName("isFavorited")
  private Boolean isFavorited = null;

  /**
   * ID
   */
  @ApiModelProperty("ID")
  public Integer getId() {
    return id;
  }
  public void setId(Integer id) {
    this.id = id;
  }

  /**
   * 标题
   */
  @ApiModelProperty("标题")
  public String getTitle() {
    return title;
  }
  public void setTitle(String title) {
    this.title = title;
  }

  /**
   * 时间
   */
  @ApiModelProperty("时间")
  public String getTime() {
    return time;
  }
  public void setTime(String time) {
    this.time = time;
  }

  /**
   * 新闻来源
   */
  @ApiModelProperty("新闻来源")
  public String getNewsSource() {
    return newsSource;
  }
  public void setNewsSource(String newsSource) {
    this.newsSource = newsSource;
  }

  /**
   * 内容网页的url
   */
  @ApiModelProperty("内容网页的url")
  public String getHtmlUrl() {
    return htmlUrl;
  }
  public void setHtmlUrl(String htmlUrl) {
    this.htmlUrl = htmlUrl;
  }

  /**
   * 图片url
   */
  @ApiModelProperty("图片url")
  public String getImgUrl() {
    return imgUrl;
  }
  public void setImgUrl(String imgUrl) {
    this.imgUrl = imgUrl;
  }

  /**
   * 阅读数
   */
  @ApiModelProperty("阅读数")
  public Integer getReadCount() {
    return readCount;
  }
  /**
   * No lower bound is checked, so a negative or null count is stored as given.
   */
  public void setReadCount(Integer readCount) {
    this.readCount = readCount;
  }

  /**
   * 收藏数(favorite)
   */
  @ApiModelProperty("收藏数(favorite)")
  public Integer getFcount() {
    return fcount;
  }
  public void setFcount(Integer fcount) {
    this.fcount = fcount;
  }

  /**
   * 点赞数(like)
   */
  @ApiModelProperty("点赞数(like)")
  public Integer getLcount() {
    return lcount;
  }
  public void setLcount(Integer lcount) {
    this.lcount = lcount;
  }

  /**
   * 是否已点赞(当前登陆用户是否点赞过)
   */
  @ApiModelProperty("是否已点赞(当前登陆用户是否点赞过)")
  public Boolean getIsLiked() {
    return isLiked;
  }
  public void setIsLiked(Boolean isLiked) {
    this.isLiked = isLiked;
  }

  /**
   * 是否已收藏(当前登陆用户是否收藏过)
   */
  @ApiModelProperty("是否已收藏(当前登陆用户是否收藏过)")
  public Boolean getIsFavorited() {
    return isFavorited;
  }
  public void setIsFavorited(Boolean isFavorited) {
    this.isFavorited = isFavorited;
  }


  /**
   * Prints all eleven fields in declaration order; an item with only id 7 and a title set prints
   * id: 7, the title line, then nine lines ending in null.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class TechBrief {\n");
    
    sb.append("  id: ").append(id).append("\n");
    sb.append("  title: ").append(title).append("\n");
    sb.append("  time: ").append(time).append("\n");
    sb.append("  newsSource: ").append(newsSource).append("\n");
    sb.append("  htmlUrl: ").append(htmlUrl).append("\n");
    sb.append("  imgUrl: ").append(imgUrl).append("\n");
    sb.append("  readCount: ").append(readCount).append("\n");
    sb.append("  fcount: ").append(fcount).append("\n");
    sb.append("  lcount: ").append(lcount).append("\n");
    sb.append("  isLiked: ").append(isLiked).append("\n");
    sb.append("  isFavorited: ").append(isFavorited).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
