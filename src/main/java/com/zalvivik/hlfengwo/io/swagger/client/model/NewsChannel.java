/*
 * Holds one news channel as an Integer id and a display name, filled by Gson from the "id" and
 * "name" keys.
 */
package com.zalvivik.hlfengwo.io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 新闻频道。
 */
@ApiModel(description = "新闻频道。")
public class NewsChannel implements Serializable {
  
  /**
   * Boxed Integer that stays null when "id" is absent, so check it before unboxing.
   */
  @SerializedName("id")
  private Integer id = null;
  @SerializedName("name")
  private String name = null;

  @ApiModelProperty("频道ID")
  public Integer getId() {
    return id;
  }
  public void setId(Integer id) {
    this.id = id;
  }

  @ApiModelProperty("频道名字")
  public String getName() {
    return name;
  }
  public void setName(String name) {
    this.name = name;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class NewsChannel {\n");
    
    // Null fields print as "null" in this output.
    sb.append("  id: ").append(id).append("\n");
    sb.append("  name: ").append(name).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
