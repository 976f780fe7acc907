/*
 * Holds a two-level category response: each data entry has a category name and a list_three list
 * of child categories, each with an integer id, a name and an image string. No code field is read.
 */
package com.garnoza.a37e_mall.bean;

import java.util.List;

public class Category2Bean {

  private List<DataBean> data;

  public List<DataBean> getData() {
    return data;
  }

  public static class DataBean {

    private String category_name;
    private List<ListThreeBean> list_three;

    public String getCategory_name() {
      return category_name;
    }

    public List<ListThreeBean> getList_three() {
      return list_three;
    }

    public static class ListThreeBean {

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
}
