/*
 * Holds one message entry: a numeric id, title, content, a time string and a read flag. Gson fills
 * them from the matching JSON keys, and MessageList carries a list of these.
 */
package com.zalvivik.hlfengwo.io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 消息（通知消息、系统消息）。
 */
@ApiModel(description = "消息（通知消息、系统消息）。")
public class Message implements Serializable {
  
  /**
   * Boxed Integer that stays null if "id" is absent, so check it before using it as an int.
   */
  @SerializedName("id")
  private Integer id = null;
  @SerializedName("title")
  private String title = null;
  @SerializedName("content")
  private String content = null;
  /**
   * Held as the raw String from the JSON, with no date parsing, so any ordering or formatting is
   * left to the caller.
   */
  @SerializedName("time")
  private String time = null;
  /**
   * Boxed Boolean with three states: true, false, or null when the key is missing. Writing if
   * (getIsReaded()) on a null value throws a NullPointerException, so compare with Boolean.TRUE
   * instead.
   */
  @SerializedName("isReaded")
  private Boolean isReaded = null;

  @ApiModelProperty("消息ID")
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

  @ApiModelProperty("内容")
  public String getContent() {
    return content;
  }
  public void setContent(String content) {
    this.content = content;
  }

  @ApiModelProperty("时间")
  public String getTime() {
    return time;
  }
  public void setTime(String time) {
    this.time = time;
  }

  @ApiModelProperty("是否已读")
  public Boolean getIsReaded() {
    return isReaded;
  }
  public void setIsReaded(Boolean isReaded) {
    this.isReaded = isReaded;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class Message {\n");
    
    // Appends the fields in declaration order, and each null prints as "null".
    sb.append("  id: ").append(id).append("\n");
    sb.append("  title: ").append(title).append("\n");
    sb.append("  content: ").append(content).append("\n");
    sb.append("  time: ").append(time).append("\n");
    sb.append("  isReaded: ").append(isReaded).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
