/*
 * Holds a list of search keywords, one keyword string per entry.
 */
package com.garnoza.a37e_mall.bean;

import java.util.List;

public class GoodsKeywordBean {

  private List<DataBean> data;

  public List<DataBean> getData() {
    return data;
  }

  public static class DataBean {

    private String keyword;

    public String getKeyword() {
      return keyword;
    }
  }
}
