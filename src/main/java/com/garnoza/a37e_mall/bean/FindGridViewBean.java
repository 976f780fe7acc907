package com.garnoza.a37e_mall.bean;

public class FindGridViewBean {

  /** Drawable of the industry icon. */
  private int imageId;
  private String title;

  public FindGridViewBean(int imageId, String title) {
    this.imageId = imageId;
    this.title = title;
  }

  public int getImageId() {
    return imageId;
  }

  public String getTitle() {
    return title;
  }
}
