/*
 * Holds a brand list response: a code and entries with a text brand id and a name.
 */
package com.garnoza.a37e_mall.bean;

import java.util.List;

public class BrandListBean {

  private int code;
  private List<DataBean> data;

  public int getCode() {
    return code;
  }

  public List<DataBean> getData() {
    return data;
  }

  public static class DataBean {

    private String brand_id;
    private String name;

    public String getBrand_id() {
      return brand_id;
    }

    public String getName() {
      return name;
    }

    /**
     * The only setter in this type, so callers can relabel a brand after parsing.
     */
    public void setName(String name) {
      this.name = name;
    }
  }
}
