/*
 * Holds a fund summary response with code, msg and a data object of four text values: already, b,
 * scale and yesterday_currency.
 */
package com.garnoza.a37e_mall.bean;

public class MyFundBean {

  private int code;
  private DataBean data;
  private String msg;

  public int getCode() {
    return code;
  }

  public DataBean getData() {
    return data;
  }

  public String getMsg() {
    return msg;
  }

  public static class DataBean {

    /**
     * All four values are text, so any arithmetic on them needs a null check and parsing first.
     */
    private String already;
    private String b;
    private String scale;
    private String yesterday_currency;

    public String getAlready() {
      return already;
    }

    public String getB() {
      return b;
    }

    public String getScale() {
      return scale;
    }

    public String getYesterday_currency() {
      return yesterday_currency;
    }
  }
}
