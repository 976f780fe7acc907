package com.garnoza.a37e_mall.bean;

public class VersionBean {

  private int code;
  private String data;

  public int getCode() {
    return code;
  }

  public String getData() {
    return data;
  }
}
