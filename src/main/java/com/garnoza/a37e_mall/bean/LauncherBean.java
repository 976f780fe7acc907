/*
 * Holds a response with a code and one data object holding an adverId string and an image string.
 */
package com.garnoza.a37e_mall.bean;

public class LauncherBean {

  private int code;
  private DataBean data;

  public int getCode() {
    return code;
  }

  public DataBean getData() {
    return data;
  }

  public static class DataBean {

    private String adverId;
    private String images;

    public String getAdverId() {
      return adverId;
    }

    public String getImages() {
      return images;
    }
  }
}
