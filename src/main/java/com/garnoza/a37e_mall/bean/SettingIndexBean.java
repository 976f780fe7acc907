/*
 * Holds a code and a data object with an alipay ceiling and a wechatpay ceiling. Both ceilings are
 * strings that must be parsed before they are compared with amounts.
 */
package com.garnoza.a37e_mall.bean;

public class SettingIndexBean {

  private int code;
  private DataBean data;

  public int getCode() {
    return code;
  }

  public DataBean getData() {
    return data;
  }

  public static class DataBean {

    private String alipay_ceiling;
    private String wechatpay_ceiling;

    public String getAlipay_ceiling() {
      return alipay_ceiling;
    }

    public String getWechatpay_ceiling() {
      return wechatpay_ceiling;
    }
  }
}
