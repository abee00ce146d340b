/*
 * Bundles the flags a personal-center screen reads to decide which entries show a new-item marker,
 * plus the state of an expert application. Gson maps each JSON key to the matching private field.
 * All ten fields are boxed and start null, so an omitted flag reads as null, not false. Seven are
 * per-entry Boolean tips, and the last three cover the expert application: whether it is offered,
 * a numeric status code and a text message for it.
 */
package com.zalvivik.hlfengwo.io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 个人中心通知，提示收藏、关注等是否有新的信息。
 */
@ApiModel(description = "个人中心通知，提示收藏、关注等是否有新的信息。")
public class PersonalNotice implements Serializable {
  /**
   * Treat null as no tip. Boolean.TRUE.equals(getMessageTips()) is false for both false and null,
   * while if (getMessageTips()) throws when the key was absent.
   */
  @SerializedName("messageTips")
  private Boolean messageTips = null;
  @SerializedName("favoritesTips")
  private Boolean favoritesTips = null;
  /**
   * The JSON key is setTips, so the accessors become getSetTips and setSetTips.
   */
  @SerializedName("setTips")
  private Boolean setTips = null;
  @SerializedName("myFieldsTips")
  private Boolean myFieldsTips = null;
  @SerializedName("myFollowsTips")
  private Boolean myFollowsTips = null;
  @SerializedName("myQuestionsTips")
  private Boolean myQuestionsTips = null;
  @SerializedName("mySharesTips")
  private Boolean mySharesTips = null;
  @SerializedName("expertApplyAvailable")
  private Boolean expertApplyAvailable = null;
  /**
   * Holds any Integer the JSON carries, and the codes named on the getter, including the negative
   * one, are not checked here, so callers must handle values outside that list.
   */
  @SerializedName("expertApplyStatus")
  private Integer expertApplyStatus = null;
  /**
   * This text goes with expertApplyStatus, but nothing here keeps the two consistent, so whoever
   * fills the object must set both.
   */
  @SerializedName("expertApplyStatusInfo")
  private String expertApplyStatusInfo = null;

  /**
   * 消息是否有新提示.
   */
  @ApiModelProperty("消息是否有新提示.")
  public Boolean getMessageTips() {
    return messageTips;
  }
  public void setMessageTips(Boolean messageTips) {
    this.messageTips = messageTips;
  }

  /**
   * 收藏是否有新提示.
   */
  @ApiModelProperty("收藏是否有新提示.")
  public Boolean getFavoritesTips() {
    return favoritesTips;
  }
  public void setFavoritesTips(Boolean favoritesTips) {
    this.favoritesTips = favoritesTips;
  }

  /**
   * 设置是否有新提示.
   */
  @ApiModelProperty("设置是否有新提示.")
  public Boolean getSetTips() {
    return setTips;
  }
  public void setSetTips(Boolean setTips) {
    this.setTips = setTips;
  }

  /**
   * 我的地块是否有新提示.
   */
  @ApiModelProperty("我的地块是否有新提示.")
  public Boolean getMyFieldsTips() {
    return myFieldsTips;
  }
  public void setMyFieldsTips(Boolean myFieldsTips) {
    this.myFieldsTips = myFieldsTips;
  }

  /**
   * 我的关注是否有新提示.
   */
  @ApiModelProperty("我的关注是否有新提示.")
  public Boolean getMyFollowsTips() {
    return myFollowsTips;
  }
  public void setMyFollowsTips(Boolean myFollowsTips) {
    this.myFollowsTips = myFollowsTips;
  }

  /**
   * 我的问题是否有新提示.
   */
  @ApiModelProperty("我的问题是否有新提示.")
  public Boolean getMyQuestionsTips() {
    return myQuestionsTips;
  }
  public void setMyQuestionsTips(Boolean myQuestionsTips) {
    this.myQuestionsTips = myQuestionsTips;
  }

  /**
   * 我的经验分享是否有新提示.
   */
  @ApiModelProperty("我的经验分享是否有新提示.")
  public Boolean getMySharesTips() {
    return mySharesTips;
  }
  public void setMySharesTips(Boolean mySharesTips) {
    this.mySharesTips = mySharesTips;
  }

  /**
   * 专家申请功能是否可用.
   */
  @ApiModelProperty("专家申请功能是否可用.")
  public Boolean getExpertApplyAvailable() {
    return expertApplyAvailable;
  }
  public void setExpertApplyAvailable(Boolean expertApplyAvailable) {
    this.expertApplyAvailable = expertApplyAvailable;
  }

  /**
   * 专家申请状态，0-可申请，1-已申请 审核 2-审核通过 -2-审核没通过.
   */
  @ApiModelProperty("专家申请状态，0-可申请，1-已申请 审核 2-审核通过 -2-审核没通过.")
  public Integer getExpertApplyStatus() {
    return expertApplyStatus;
  }
  public void setExpertApplyStatus(Integer expertApplyStatus) {
    this.expertApplyStatus = expertApplyStatus;
  }

  /**
   * 专家申请状态内容,比如审核状态，审核失败等.
   */
  @ApiModelProperty("专家申请状态内容,比如审核状态，审核失败等.")
  public String getExpertApplyStatusInfo() {
    return expertApplyStatusInfo;
  }
  public void setExpertApplyStatusInfo(String expertApplyStatusInfo) {
    this.expertApplyStatusInfo = expertApplyStatusInfo;
  }


  /**
   * Lists the ten fields in declaration order, one per line; a notice where only messageTips is
   * true prints messageTips: true followed by nine lines ending in null.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class PersonalNotice {\n");
    
    sb.append("  messageTips: ").append(messageTips).append("\n");
    sb.append("  favoritesTips: ").append(favoritesTips).append("\n");
    sb.append("  setTips: ").append(setTips).append("\n");
    sb.append("  myFieldsTips: ").append(myFieldsTips).append("\n");
    sb.append("  myFollowsTips: ").append(myFollowsTips).append("\n");
    sb.append("  myQuestionsTips: ").append(myQuestionsTips).append("\n");
    sb.append("  mySharesTips: ").append(mySharesTips).append("\n");
    sb.append("  expertApplyAvailable: ").append(expertApplyAvailable).append("\n");
    sb.append("  expertApplyStatus: ").append(expertApplyStatus).append("\n");
    sb.append("  expertApplyStatusInfo: ").append(expertApplyStatusInfo).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
