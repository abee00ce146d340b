/*
 * Carries one discussion post in brief form as Gson reads it from JSON, one field per
 * @SerializedName key, with counts, liked and favourited flags and an image list alongside the
 * text. All fields are boxed types or references that start null, so anything the server omits
 * stays null and must be checked before use. Unboxing a null Integer or Boolean into int or
 * boolean throws NullPointerException. Setters replace the field with the given reference without
 * checks, and toString lists all eighteen fields in declaration order.
 */
package com.zalvivik.hlfengwo.io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

@ApiModel(description = "交流概要类")
public class DiscussBrief implements Serializable {
  
  @SerializedName("id")
  private Integer id = null;
  /**
   * Per its annotation a question has an empty title while an experience share has one, so display
   * code should accept null or "" here.
   */
  @SerializedName("title")
  private String title = null;
  @SerializedName("content")
  private String content = null;
  @SerializedName("discussType")
  private String discussType = null;
  @SerializedName("growClassify")
  private String growClassify = null;
  @SerializedName("growProblem")
  private String growProblem = null;
  @SerializedName("growTime")
  private String growTime = null;
  /**
   * Kept as the raw string from the JSON; no date parsing happens in this class.
   */
  @SerializedName("time")
  private String time = null;
  @SerializedName("author")
  private String author = null;
  @SerializedName("authorName")
  private String authorName = null;
  @SerializedName("avatar")
  private String avatar = null;
  @SerializedName("typeIcon")
  private String typeIcon = null;
  /**
   * Per their annotations, lcount, rcount and fcount are like, reply and favourite counts. Null
   * means the count was not sent, which is not the same as 0.
   */
  @SerializedName("lcount")
  private Integer lcount = null;
  /**
   * Has three states: true, false, or null when the key is absent. Gson matches on the field name,
   * so the getIsLiked getter name plays no part in the JSON mapping.
   */
  @SerializedName("isLiked")
  private Boolean isLiked = null;
  @SerializedName("rcount")
  private Integer rcount = null;
  /**
   * Follows the same three-state rule as isLiked. Per its annotation it reflects the logged-in
   * user.
   */
  @SerializedName("isFavorited")
  private Boolean isFavorited = null;
  @SerializedName("fcount")
  private Integer fcount = null;
  /**
   * Stored and returned by reference. It is null, not an empty list, when the response has no
   * "imgs" key.
   */
  @SerializedName("imgs")
  private List<ImageResult> imgs = null;

  @ApiModelProperty("ID")
  public Integer getId() {
    return id;
  }
  public void setId(Integer id) {
    this.id = id;
  }

  @ApiModelProperty("标题,问题的title为空；经验分享的title不为空。")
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

  @ApiModelProperty("交流类型，提问、分享...")
  public String getDiscussType() {
    return discussType;
  }
  public void setDiscussType(String discussType) {
    this.discussType = discussType;
  }

  @ApiModelProperty("作物类别，玉米、大豆...")
  public String getGrowClassify() {
    return growClassify;
  }
  public void setGrowClassify(String growClassify) {
    this.growClassify = growClassify;
  }

  @ApiModelProperty("作物问题，病虫害、生长病...")
  public String getGrowProblem() {
    return growProblem;
  }
  public void setGrowProblem(String growProblem) {
    this.growProblem = growProblem;
  }

  @ApiModelProperty("生长周期，拔苗期、收获期...")
  public String getGrowTime() {
    return growTime;
  }
  public void setGrowTime(String growTime) {
    this.growTime = growTime;
  }

  @ApiModelProperty("时间")
  public String getTime() {
    return time;
  }
  public void setTime(String time) {
    this.time = time;
  }

  @ApiModelProperty("作者")
  public String getAuthor() {
    return author;
  }
  public void setAuthor(String author) {
    this.author = author;
  }

  @ApiModelProperty("作者名字")
  public String getAuthorName() {
    return authorName;
  }
  public void setAuthorName(String authorName) {
    this.authorName = authorName;
  }

  @ApiModelProperty("作者头像")
  public String getAvatar() {
    return avatar;
  }
  public void setAvatar(String avatar) {
    this.avatar = avatar;
  }

  @ApiModelProperty("作者类型图标")
  public String getTypeIcon() {
    return typeIcon;
  }
  public void setTypeIcon(String typeIcon) {
    this.typeIcon = typeIcon;
  }

  @ApiModelProperty("点赞数(like-count)")
  public Integer getLcount() {
    return lcount;
  }
  public void setLcount(Integer lcount) {
    this.lcount = lcount;
  }

  @ApiModelProperty("是否已点赞(当前登陆用户是否点赞过)")
  public Boolean getIsLiked() {
    return isLiked;
  }
  public void setIsLiked(Boolean isLiked) {
    this.isLiked = isLiked;
  }

  @ApiModelProperty("回复数(reply-count)")
  public Integer getRcount() {
    return rcount;
  }
  public void setRcount(Integer rcount) {
    this.rcount = rcount;
  }

  @ApiModelProperty("是否已收藏(当前登陆用户是否收藏过)")
  public Boolean getIsFavorited() {
    return isFavorited;
  }
  public void setIsFavorited(Boolean isFavorited) {
    this.isFavorited = isFavorited;
  }

  @ApiModelProperty("收藏数(favorite-count)")
  public Integer getFcount() {
    return fcount;
  }
  public void setFcount(Integer fcount) {
    this.fcount = fcount;
  }

  @ApiModelProperty("图片列表")
  public List<ImageResult> getImgs() {
    return imgs;
  }
  public void setImgs(List<ImageResult> imgs) {
    this.imgs = imgs;
  }


  @Override
  public String toString()  {
    // With id 7 and no title set, the output starts with the line "class DiscussBrief {", then "
    // id: 7", then "  title: null", because StringBuilder writes null as the text "null".
    StringBuilder sb = new StringBuilder();
    sb.append("class DiscussBrief {\n");
    
    sb.append("  id: ").append(id).append("\n");
    sb.append("  title: ").append(title).append("\n");
    sb.append("  content: ").append(content).append("\n");
    sb.append("  discussType: ").append(discussType).append("\n");
    sb.append("  growClassify: ").append(growClassify).append("\n");
    sb.append("  growProblem: ").append(growProblem).append("\n");
    sb.append("  growTime: ").append(growTime).append("\n");
    sb.append("  time: ").append(time).append("\n");
    sb.append("  author: ").append(author).append("\n");
    sb.append("  authorName: ").append(authorName).append("\n");
    sb.append("  avatar: ").append(avatar).append("\n");
    sb.append("  typeIcon: ").append(typeIcon).append("\n");
    sb.append("  lcount: ").append(lcount).append("\n");
    sb.append("  isLiked: ").append(isLiked).append("\n");
    sb.append("  rcount: ").append(rcount).append("\n");
    sb.append("  isFavorited: ").append(isFavorited).append("\n");
    sb.append("  fcount: ").append(fcount).append("\n");
    sb.append("  imgs: ").append(imgs).append("\n");
    sb.append("}\n");
    return sb.toString();
  }


}
