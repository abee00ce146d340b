/*
 * Gson-mapped user record of seven nullable fields, each bound to the JSON key of the same name
 * and read and written by a plain getter and setter. toString lists every field one per line,
 * printing null ones as "null".
 */
package com.zalvivik.hlfengwo.io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 用户信息。
 */
@ApiModel(description = "用户信息。")
public class User implements Serializable {
  
  @SerializedName("id")
  private Integer id = null;
  @SerializedName("mobile")
  private String mobile = null;
  @SerializedName("nickName")
  private String nickName = null;
  @SerializedName("memo")
  private String memo = null;
  /**
   * The type codes arrive as a String, so compare against "1" to "4" as text rather than as
   * numbers; Gson also reads a JSON number here into a String.
   */
  @SerializedName("userType")
  private String userType = null;
  /**
   * An Integer, so an absent key leaves it null, and unboxing it into an int without a null check
   * throws NullPointerException.
   */
  @SerializedName("userRole")
  private Integer userRole = null;
  @SerializedName("headImg")
  private String headImg = null;

  @ApiModelProperty("用户ID")
  public Integer getId() {
    return id;
  }
  public void setId(Integer id) {
    this.id = id;
  }

  @ApiModelProperty("手机号")
  public String getMobile() {
    return mobile;
  }
  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  @ApiModelProperty("昵称")
  public String getNickName() {
    return nickName;
  }
  public void setNickName(String nickName) {
    this.nickName = nickName;
  }

  @ApiModelProperty("简介")
  public String getMemo() {
    return memo;
  }
  public void setMemo(String memo) {
    this.memo = memo;
  }

  @ApiModelProperty("用户类型：1-权威专家 2-经验专家 3-普通用户 4-实名用户")
  public String getUserType() {
    return userType;
  }
  public void setUserType(String userType) {
    this.userType = userType;
  }

  @ApiModelProperty("角色：2-专家 3-农户")
  public Integer getUserRole() {
    return userRole;
  }
  public void setUserRole(Integer userRole) {
    this.userRole = userRole;
  }

  @ApiModelProperty("头像url")
  public String getHeadImg() {
    return headImg;
  }
  public void setHeadImg(String headImg) {
    this.headImg = headImg;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class User {\n");
    
    sb.append("  id: ").append(id).append("\n");
    sb.append("  mobile: ").append(mobile).append("\n");
    sb.append("  nickName: ").append(nickName).append("\n");
    sb.append("  memo: ").append(memo).append("\n");
    sb.append("  userType: ").append(userType).append("\n");
    sb.append("  userRole: ").append(userRole).append("\n");
    sb.append("  headImg: ").append(headImg).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
