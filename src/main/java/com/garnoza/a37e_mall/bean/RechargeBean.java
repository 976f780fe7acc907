/*
 * Holds a flat recharge reply with no data wrapper: a code, an order id and a qrcode string.
 */
package com.garnoza.a37e_mall.bean;

public class RechargeBean {

  private int code;
  private String order_id;
  private String qrcode;

  public int getCode() {
    return code;
  }

  public String getOrder_id() {
    return order_id;
  }

  public String getQrcode() {
    return qrcode;
  }
}
