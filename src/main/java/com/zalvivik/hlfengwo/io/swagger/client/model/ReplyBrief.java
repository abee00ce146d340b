/*
 * Holds one reply: its id, the author's numeric id, name, avatar and type icon, a time string, the
 * replied-to name, the content, a like count and the liked flag. Gson fills each field from its
 * SerializedName key, and ReplyBriefList carries a list of these.
 */
package com.zalvivik.hlfengwo.io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 回复概要。
 */
@ApiModel(description = "回复概要。")
public class ReplyBrief implements Serializable {
  
  /**
   * Boxed Integer, null when "id" is absent, so check before unboxing.
   */
  @SerializedName("id")
  private Integer id = null;
  /**
   * A numeric author id, separate from authorName. The two are filled from different keys, so
   * nothing keeps them in step.
   */
  @SerializedName("author")
  private Integer author = null;
  @SerializedName("authorName")
  private String authorName = null;
  /**
   * The avatar and typeIcon fields are plain Strings, null when their keys are missing.
   */
  @SerializedName("avatar")
  private String avatar = null;
  @SerializedName("typeIcon")
  private String typeIcon = null;
  /**
   * Raw String from the JSON, with no date parsing.
   */
  @SerializedName("time")
  private String time = null;
  /**
   * Test this for both null and an empty string before building a "reply to" label, because
   * nothing here turns one into the other.
   */
  @SerializedName("toName")
  private String toName = null;
  @SerializedName("content")
  private String content = null;
  /**
   * Boxed Integer, so a missing "lcount" gives null, not 0. Incrementing it locally after a like
   * would throw a NullPointerException unless it is checked first.
   */
  @SerializedName("lcount")
  private Integer lcount = null;
  /**
   * Boxed Boolean that may be null. Comparing with Boolean.TRUE avoids the NullPointerException
   * that unboxing a null value throws.
   */
  @SerializedName("isLiked")
  private Boolean isLiked = null;

  @ApiModelProperty("ID")
  public Integer getId() {
    return id;
  }
  public void setId(Integer id) {
    this.id = id;
  }

  @ApiModelProperty("作者")
  public Integer getAuthor() {
    return author;
  }
  public void setAuthor(Integer author) {
    this.author = author;
  }

  @ApiModelProperty("作者名字")
  public String getAuthorName() {
    return authorName;
  }
  public void setAuthorName(String authorName) {
    this.authorName = authorName;
  }

  @ApiModelProperty("作者头像")
  public String getAvatar() {
    return avatar;
  }
  public void setAvatar(String avatar) {
    this.avatar = avatar;
  }

  @ApiModelProperty("作者类型图标")
  public String getTypeIcon() {
    return typeIcon;
  }
  public void setTypeIcon(String typeIcon) {
    this.typeIcon = typeIcon;
  }

  @ApiModelProperty("时间")
  public String getTime() {
    return time;
  }
  public void setTime(String time) {
    this.time = time;
  }

  @ApiModelProperty("被回复人，比如“回复 张三：”，直接回复为空")
  public String getToName() {
    return toName;
  }
  public void setToName(String toName) {
    this.toName = toName;
  }

  @ApiModelProperty("内容")
  public String getContent() {
    return content;
  }
  public void setContent(String content) {
    this.content = content;
  }

  @ApiModelProperty("点赞数(like-count)")
  public Integer getLcount() {
    return lcount;
  }
  /**
   * Only sets the local value. Nothing here keeps it in step with isLiked.
   */
  public void setLcount(Integer lcount) {
    this.lcount = lcount;
  }

  @ApiModelProperty("是否已点赞(当前登陆用户是否点赞过)")
  public Boolean getIsLiked() {
    return isLiked;
  }
  public void setIsLiked(Boolean isLiked) {
    this.isLiked = isLiked;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ReplyBrief {\n");
    
    // Lists all ten fields in declaration order, printing nulls as "null".
    sb.append("  id: ").append(id).append("\n");
    sb.append("  author: ").append(author).append("\n");
    sb.append("  authorName: ").append(authorName).append("\n");
    sb.append("  avatar: ").append(avatar).append("\n");
    sb.append("  typeIcon: ").append(typeIcon).append("\n");
    sb.append("  time: ").append(time).append("\n");
    sb.append("  toName: ").append(toName).append("\n");
    sb.append("  content: ").append(content).append("\n");
    sb.append("  lcount: ").append(lcount).append("\n");
    sb.append("  isLiked: ").append(isLiked).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
