/*
 * Carries the outcome code and message that the reply models embed, and is itself the whole result
 * of calls that return nothing else.
 */
package com.zalvivik.hlfengwo.io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 接口错误信息，code为0表示成功。
 */
@ApiModel(description = "接口错误信息，code为0表示成功。")
public class ApiError implements Serializable {
  
  /**
   * Nullable Integer: test success with Integer.valueOf(0).equals(code), since unboxing a missing
   * code to int throws NullPointerException.
   */
  @SerializedName("code")
  private Integer code = null;
  @SerializedName("msg")
  private String msg = null;

  @ApiModelProperty("错误码：0-成功，-1-未登录或登录已失效，其他-失败")
  public Integer getCode() {
    return code;
  }
  public void setCode(Integer code) {
    this.code = code;
  }

  @ApiModelProperty("错误信息")
  public String getMsg() {
    return msg;
  }
  public void setMsg(String msg) {
    this.msg = msg;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ApiError {\n");
    
    sb.append("  code: ").append(code).append("\n");
    sb.append("  msg: ").append(msg).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
