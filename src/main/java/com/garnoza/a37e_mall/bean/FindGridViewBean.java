package com.garnoza.a37e_mall.bean;

import com.google.gson.annotations.SerializedName;

public class FindGridViewBean {

  @SerializedName("image_id")
  private String imageId;
  private String title;

  public String getImageId() {
    return imageId;
  }

  public String getTitle() {
    return title;
  }
}
