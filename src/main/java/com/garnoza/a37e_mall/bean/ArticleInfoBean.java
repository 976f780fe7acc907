/*
 * Holds a single article response: a code and a data object with description, thumbnail and title;
 * there is no msg field, so any message in the response is dropped.
 */
package com.garnoza.a37e_mall.bean;

public class ArticleInfoBean {

  private int code;
  private DataBean data;

  public int getCode() {
    return code;
  }

  public DataBean getData() {
    return data;
  }

  public static class DataBean {

    private String desc;
    private String thumb;
    private String title;

    public String getDesc() {
      return desc;
    }

    public String getThumb() {
      return thumb;
    }

    public String getTitle() {
      return title;
    }
  }
}
