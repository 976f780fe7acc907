/*
 * Holds just a reply's int code and message string, with no data part.
 */
package com.garnoza.a37e_mall.bean;

public class SimpleBean {

  private int code;
  private String msg;

  public int getCode() {
    return code;
  }

  public String getMsg() {
    return msg;
  }
}
