/*
 * Holds a data object whose only field is an images string; no code is kept.
 */
package com.garnoza.a37e_mall.bean;

public class SellerCodeBean {

  private DataBean data;

  public DataBean getData() {
    return data;
  }

  public static class DataBean {

    private String images;

    public String getImages() {
      return images;
    }
  }
}
