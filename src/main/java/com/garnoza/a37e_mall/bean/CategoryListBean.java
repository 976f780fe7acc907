/*
 * Holds a flat category list: each entry has an integer category id, a name and an image string,
 * with no code or msg read.
 */
package com.garnoza.a37e_mall.bean;

import java.util.List;

public class CategoryListBean {

  private List<DataBean> data;

  public List<DataBean> getData() {
    return data;
  }

  public static class DataBean {

    private int category_id;
    private String category_name;
    private String images;

    public int getCategory_id() {
      return category_id;
    }

    public String getCategory_name() {
      return category_name;
    }

    public String getImages() {
      return images;
    }
  }
}
