/*
 * Carries a pair of URL strings, one for the full image and one for its thumbnail. Gson binds them
 * from "imgUrl" and "thumbUrl".
 */
package com.zalvivik.hlfengwo.io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 图片。
 */
@ApiModel(description = "图片。")
public class ImageResult implements Serializable {
  
  /**
   * Kept as a plain String with no URL parsing or validation, and null when the key is absent.
   */
  @SerializedName("imgUrl")
  private String imgUrl = null;
  /**
   * Independent of imgUrl: either one may be null while the other is set.
   */
  @SerializedName("thumbUrl")
  private String thumbUrl = null;

  @ApiModelProperty("图片url")
  public String getImgUrl() {
    return imgUrl;
  }
  public void setImgUrl(String imgUrl) {
    this.imgUrl = imgUrl;
  }

  @ApiModelProperty("缩略图url")
  public String getThumbUrl() {
    return thumbUrl;
  }
  public void setThumbUrl(String thumbUrl) {
    this.thumbUrl = thumbUrl;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ImageResult {\n");
    
    // Null URLs print as the text "null" here rather than being left out.
    sb.append("  imgUrl: ").append(imgUrl).append("\n");
    sb.append("  thumbUrl: ").append(thumbUrl).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
