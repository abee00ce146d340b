/*
 * Carries the result of an unread-message check as JSON: whether unread items exist and how many,
 * both kept as strings, plus an ApiError object. Gson fills the three fields by their keys, and
 * any that are missing stay null.
 */
package com.zalvivik.hlfengwo.io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(description = "")
public class MessageUnreadResult implements Serializable {
  /**
   * This is a String, not a Boolean, so callers compare it with text such as "1" instead of
   * testing it for truth.
   */
  @SerializedName("isExistsUnread")
  private String isExistsUnread = null;
  /**
   * Also held as text, so arithmetic needs parsing first; Integer.parseInt throws on null or
   * non-numeric content.
   */
  @SerializedName("unreadCount")
  private String unreadCount = null;
  @SerializedName("error")
  private ApiError error = null;

  /**
   * 是否存在未读信息：1-存在，0-不存在
   */
  @ApiModelProperty("是否存在未读信息：1-存在，0-不存在")
  public String getIsExistsUnread() {
    return isExistsUnread;
  }
  public void setIsExistsUnread(String isExistsUnread) {
    this.isExistsUnread = isExistsUnread;
  }

  /**
   * 未读信息数量
   */
  @ApiModelProperty("未读信息数量")
  public String getUnreadCount() {
    return unreadCount;
  }
  public void setUnreadCount(String unreadCount) {
    this.unreadCount = unreadCount;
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
    sb.append("class MessageUnreadResult {\n");
    
    sb.append("  isExistsUnread: ").append(isExistsUnread).append("\n");
    sb.append("  unreadCount: ").append(unreadCount).append("\n");
    // Appends the ApiError through its own toString, or the text null when no error was set.
    sb.append("  error: ").append(error).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
