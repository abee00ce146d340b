/*
 * Holds one question's details: a DkQuestion list under "answers", image URL strings under "imgs"
 * and an ApiError. Gson binds each field by its SerializedName key.
 */
package com.zalvivik.hlfengwo.io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 问题详情：回答列表和图片。
 */
@ApiModel(description = "问题详情：回答列表和图片。")
public class QuestionInfoResult implements Serializable {
  
  /**
   * Null when "answers" is missing. Nothing here sorts the entries or sets which one comes first.
   */
  @SerializedName("answers")
  private List<DkQuestion> answers = null;
  /**
   * Plain String URLs, not ImageResult objects, so there is no thumbnail field here.
   */
  @SerializedName("imgs")
  private List<String> imgs = null;
  @SerializedName("error")
  private ApiError error = null;

  @ApiModelProperty("问题和回答列表")
  public List<DkQuestion> getAnswers() {
    return answers;
  }
  /**
   * Stores the list reference as given, with no copy.
   */
  public void setAnswers(List<DkQuestion> answers) {
    this.answers = answers;
  }

  @ApiModelProperty("图片url列表")
  public List<String> getImgs() {
    return imgs;
  }
  public void setImgs(List<String> imgs) {
    this.imgs = imgs;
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
    sb.append("class QuestionInfoResult {\n");
    
    sb.append("  answers: ").append(answers).append("\n");
    // The image strings print through List.toString, for example [a, b].
    sb.append("  imgs: ").append(imgs).append("\n");
    sb.append("  error: ").append(error).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
