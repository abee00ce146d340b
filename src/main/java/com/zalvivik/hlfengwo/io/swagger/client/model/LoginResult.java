/*
 * Holds the decoded login response: the session key string, the user role code and an ApiError.
 * Gson binds each field by its SerializedName key.
 */
package com.zalvivik.hlfengwo.io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 登录结果。
 */
@ApiModel(description = "登录结果。")
public class LoginResult implements Serializable {
  
  @SerializedName("key")
  private String key = null;
  /**
   * Boxed Integer, so it stays null when "userRole" is missing. Unboxing it, for example in a
   * switch or in a comparison with an int, would then throw a NullPointerException.
   */
  @SerializedName("userRole")
  private Integer userRole = null;
  /**
   * Stays null unless the JSON carries an "error" key. Nothing here ties its presence to key being
   * null or set.
   */
  @SerializedName("error")
  private ApiError error = null;

  @ApiModelProperty("会话key，其他接口都带上它")
  public String getKey() {
    return key;
  }
  public void setKey(String key) {
    this.key = key;
  }

  @ApiModelProperty("角色：2-专家 3-农户")
  public Integer getUserRole() {
    return userRole;
  }
  public void setUserRole(Integer userRole) {
    this.userRole = userRole;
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
    sb.append("class LoginResult {\n");
    
    sb.append("  key: ").append(key).append("\n");
    sb.append("  userRole: ").append(userRole).append("\n");
    sb.append("  error: ").append(error).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
