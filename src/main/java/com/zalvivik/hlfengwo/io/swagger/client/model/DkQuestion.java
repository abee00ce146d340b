/*
 * One field question as returned by the question calls. Gson fills it from the SerializedName
 * keys, and toString prints it one field per line. Every field is a nullable reference, so a key
 * missing from the JSON leaves null rather than a default.
 */
package com.zalvivik.hlfengwo.io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 地块问题及其回答。
 */
@ApiModel(description = "地块问题及其回答。")
public class DkQuestion implements Serializable {
  
  /**
   * Integer, while DefaultApi's QuestionInfo and ReplyQuestion take questionId as a String;
   * convert with String.valueOf before passing it back.
   */
  @SerializedName("questionId")
  private Integer questionId = null;
  /**
   * Long, while QuestionList takes fieldId as a String; convert the same way when passing it back.
   */
  @SerializedName("fieldId")
  private Long fieldId = null;
  @SerializedName("title")
  private String title = null;
  @SerializedName("content")
  private String content = null;
  /**
   * A single image address held as one string, not a list.
   */
  @SerializedName("img")
  private String img = null;
  /**
   * Stored as text, so compare with "2".equals(role) or "3".equals(role) rather than numerically;
   * a null role fails both.
   */
  @SerializedName("role")
  private String role = null;
  @SerializedName("authorName")
  private String authorName = null;
  @SerializedName("avatar")
  private String avatar = null;
  /**
   * Kept as the server's text and never parsed here.
   */
  @SerializedName("time")
  private String time = null;

  @ApiModelProperty("问题ID")
  public Integer getQuestionId() {
    return questionId;
  }
  public void setQuestionId(Integer questionId) {
    this.questionId = questionId;
  }

  @ApiModelProperty("地块ID")
  public Long getFieldId() {
    return fieldId;
  }
  public void setFieldId(Long fieldId) {
    this.fieldId = fieldId;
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

  @ApiModelProperty("图片url")
  public String getImg() {
    return img;
  }
  public void setImg(String img) {
    this.img = img;
  }

  @ApiModelProperty("发言人角色：2-专家 3-农户")
  public String getRole() {
    return role;
  }
  public void setRole(String role) {
    this.role = role;
  }

  @ApiModelProperty("发言人名字")
  public String getAuthorName() {
    return authorName;
  }
  public void setAuthorName(String authorName) {
    this.authorName = authorName;
  }

  @ApiModelProperty("发言人头像")
  public String getAvatar() {
    return avatar;
  }
  public void setAvatar(String avatar) {
    this.avatar = avatar;
  }

  @ApiModelProperty("时间")
  public String getTime() {
    return time;
  }
  public void setTime(String time) {
    this.time = time;
  }


  /**
   * Null fields print as "null", so an empty object still lists every field name.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class DkQuestion {\n");
    
    sb.append("  questionId: ").append(questionId).append("\n");
    sb.append("  fieldId: ").append(fieldId).append("\n");
    sb.append("  title: ").append(title).append("\n");
    sb.append("  content: ").append(content).append("\n");
    sb.append("  img: ").append(img).append("\n");
    sb.append("  role: ").append(role).append("\n");
    sb.append("  authorName: ").append(authorName).append("\n");
    sb.append("  avatar: ").append(avatar).append("\n");
    sb.append("  time: ").append(time).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
