/*
 * Groups a nested User under "accountInfo", a PersonalNotice under "noticeInfo" and an ApiError
 * under "error". Gson builds each nested object from its JSON key.
 */
package com.zalvivik.hlfengwo.io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 个人中心信息。
 */
@ApiModel(description = "个人中心信息。")
public class PersonalResult implements Serializable {
  
  /**
   * Null when "accountInfo" is missing. Chained calls such as getAccountInfo().someGetter() then
   * throw a NullPointerException.
   */
  @SerializedName("accountInfo")
  private User accountInfo = null;
  /**
   * Independent of accountInfo: it may be null on its own when "noticeInfo" is absent.
   */
  @SerializedName("noticeInfo")
  private PersonalNotice noticeInfo = null;
  @SerializedName("error")
  private ApiError error = null;

  @ApiModelProperty("账号信息")
  public User getAccountInfo() {
    return accountInfo;
  }
  /**
   * Holds the same User instance that was passed in, so changes to that object show through here.
   */
  public void setAccountInfo(User accountInfo) {
    this.accountInfo = accountInfo;
  }

  @ApiModelProperty("提示信息")
  public PersonalNotice getNoticeInfo() {
    return noticeInfo;
  }
  public void setNoticeInfo(PersonalNotice noticeInfo) {
    this.noticeInfo = noticeInfo;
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
    sb.append("class PersonalResult {\n");
    
    // Delegates to User.toString and PersonalNotice.toString, whose output is appended without
    // re-indenting.
    sb.append("  accountInfo: ").append(accountInfo).append("\n");
    sb.append("  noticeInfo: ").append(noticeInfo).append("\n");
    sb.append("  error: ").append(error).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
