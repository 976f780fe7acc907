package com.garnoza.a37e_mall.bean;

/**
 * One cell of the find page's grid: an icon (drawable resource id) and its title.
 */
public class FindGridViewBean {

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
