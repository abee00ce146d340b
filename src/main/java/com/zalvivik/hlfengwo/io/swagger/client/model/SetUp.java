/*
 * Carries app settings returned as JSON: a flag for whether a newer version exists, and three URL
 * strings for the update, for sharing and for the about page. Gson fills each field under its own
 * key, and a field stays null when its key is missing.
 */
package com.zalvivik.hlfengwo.io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(description = "")
public class SetUp implements Serializable {
  /**
   * This is boxed, so an absent key leaves null; test it with Boolean.TRUE.equals before acting on
   * versionUpdateUrl.
   */
  @SerializedName("hasNewVersion")
  private Boolean hasNewVersion = null;
  /**
   * Stored as a plain String with no format check, so any text the JSON holds is kept as is.
   */
  @SerializedName("versionUpdateUrl")
  private String versionUpdateUrl = null;
  @SerializedName("shareUrl")
  private String shareUrl = null;
  @SerializedName("aboutUrl")
  private String aboutUrl = null;

  /**
   * 是否有新版本需要更新.
   */
  @ApiModelProperty("是否有新版本需要更新.")
  public Boolean getHasNewVersion() {
    return hasNewVersion;
  }
  public void setHasNewVersion(Boolean hasNewVersion) {
    this.hasNewVersion = hasNewVersion;
  }

  /**
   * 版本更新url.
   */
  @ApiModelProperty("版本更新url.")
  public String getVersionUpdateUrl() {
    return versionUpdateUrl;
  }
  public void setVersionUpdateUrl(String versionUpdateUrl) {
    this.versionUpdateUrl = versionUpdateUrl;
  }

  /**
   * 分享url.
   */
  @ApiModelProperty("分享url.")
  public String getShareUrl() {
    return shareUrl;
  }
  public void setShareUrl(String shareUrl) {
    this.shareUrl = shareUrl;
  }

  /**
   * 关于页面的url.
   */
  @ApiModelProperty("关于页面的url.")
  public String getAboutUrl() {
    return aboutUrl;
  }
  public void setAboutUrl(String aboutUrl) {
    this.aboutUrl = aboutUrl;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class SetUp {\n");
    
    sb.append("  hasNewVersion: ").append(hasNewVersion).append("\n");
    sb.append("  versionUpdateUrl: ").append(versionUpdateUrl).append("\n");
    sb.append("  shareUrl: ").append(shareUrl).append("\n");
    sb.append("  aboutUrl: ").append(aboutUrl).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
