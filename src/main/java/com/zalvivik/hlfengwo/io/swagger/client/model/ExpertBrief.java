/*
 * Holds one expert's summary as exchanged in JSON: Gson fills the private fields directly through
 * their @SerializedName keys, and the getters and setters give plain access to them. Every field
 * starts as null, so a key missing from the JSON stays null rather than 0 or false, and callers
 * must check before unboxing. The specialty list holds StrKVPair items, whose own toString output
 * is nested inside this class's toString.
 */
package com.zalvivik.hlfengwo.io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 专家概要类
 */
@ApiModel(description = "专家概要类")
public class ExpertBrief implements Serializable {
  /**
   * The JSON key equals the field name here and for each field below, so renaming a Java field
   * keeps the wire name as long as the annotation stays.
   */
  @SerializedName("id")
  private Integer id = null;
  @SerializedName("type")
  private Integer type = null;
  @SerializedName("typeIcon")
  private String typeIcon = null;
  @SerializedName("name")
  private String name = null;
  @SerializedName("avatar")
  private String avatar = null;
  @SerializedName("avatarThumb")
  private String avatarThumb = null;
  @SerializedName("publishCount")
  private Integer publishCount = null;
  @SerializedName("answerCount")
  private Integer answerCount = null;
  @SerializedName("followCount")
  private Integer followCount = null;
  /**
   * A boxed Boolean rather than boolean, so a reply without this key leaves null, and using it
   * directly in an if condition would throw NullPointerException.
   */
  @SerializedName("isFollowed")
  private Boolean isFollowed = null;
  /**
   * Gson builds this from a JSON array of objects with strKey and strValue; an empty array gives
   * an empty list, and a missing key leaves null.
   */
  @SerializedName("goodAt")
  private List<StrKVPair> goodAt = null;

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
   * 专家类型 0-权威 1-经验
   */
  @ApiModelProperty("专家类型 0-权威 1-经验")
  public Integer getType() {
    return type;
  }
  public void setType(Integer type) {
    this.type = type;
  }

  /**
   * 专家类型图标：权威 经验
   */
  @ApiModelProperty("专家类型图标：权威 经验")
  public String getTypeIcon() {
    return typeIcon;
  }
  public void setTypeIcon(String typeIcon) {
    this.typeIcon = typeIcon;
  }

  /**
   * 专家名字。
   */
  @ApiModelProperty("专家名字。")
  public String getName() {
    return name;
  }
  public void setName(String name) {
    this.name = name;
  }

  /**
   * 头像
   */
  @ApiModelProperty("头像")
  public String getAvatar() {
    return avatar;
  }
  public void setAvatar(String avatar) {
    this.avatar = avatar;
  }

  /**
   * 头像缩略图
   */
  @ApiModelProperty("头像缩略图")
  public String getAvatarThumb() {
    return avatarThumb;
  }
  public void setAvatarThumb(String avatarThumb) {
    this.avatarThumb = avatarThumb;
  }

  /**
   * 发表数
   */
  @ApiModelProperty("发表数")
  public Integer getPublishCount() {
    return publishCount;
  }
  public void setPublishCount(Integer publishCount) {
    this.publishCount = publishCount;
  }

  /**
   * 问答数
   */
  @ApiModelProperty("问答数")
  public Integer getAnswerCount() {
    return answerCount;
  }
  public void setAnswerCount(Integer answerCount) {
    this.answerCount = answerCount;
  }

  /**
   * 关注数
   */
  @ApiModelProperty("关注数")
  public Integer getFollowCount() {
    return followCount;
  }
  public void setFollowCount(Integer followCount) {
    this.followCount = followCount;
  }

  /**
   * 是否被当前用户关注
   */
  @ApiModelProperty("是否被当前用户关注")
  public Boolean getIsFollowed() {
    return isFollowed;
  }
  public void setIsFollowed(Boolean isFollowed) {
    this.isFollowed = isFollowed;
  }

  /**
   * 擅长列表
   */
  @ApiModelProperty("擅长列表")
  public List<StrKVPair> getGoodAt() {
    // Returns the stored list itself, so changes the caller makes to it show up in this object.
    return goodAt;
  }
  /**
   * Keeps the given reference without copying, so later changes to that list are seen here.
   */
  public void setGoodAt(List<StrKVPair> goodAt) {
    this.goodAt = goodAt;
  }


  /**
   * Prints one field per line with a two-space indent, and null fields print as the text null.
   * goodAt prints in the list's bracketed form with each StrKVPair's own multi-line block inside,
   * for example [class StrKVPair {...}, class StrKVPair {...}].
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ExpertBrief {\n");
    
    sb.append("  id: ").append(id).append("\n");
    sb.append("  type: ").append(type).append("\n");
    sb.append("  typeIcon: ").append(typeIcon).append("\n");
    sb.append("  name: ").append(name).append("\n");
    sb.append("  avatar: ").append(avatar).append("\n");
    sb.append("  avatarThumb: ").append(avatarThumb).append("\n");
    sb.append("  publishCount: ").append(publishCount).append("\n");
    sb.append("  answerCount: ").append(answerCount).append("\n");
    sb.append("  followCount: ").append(followCount).append("\n");
    sb.append("  isFollowed: ").append(isFollowed).append("\n");
    sb.append("  goodAt: ").append(goodAt).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
