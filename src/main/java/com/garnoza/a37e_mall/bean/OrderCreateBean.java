/*
 * Holds a reply's code and message plus a data object carrying only an order id. It has getters
 * only, so parsing fills the fields by reflection, as Gson does.
 */
package com.garnoza.a37e_mall.bean;

public class OrderCreateBean {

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

    private String order_id;

    public String getOrder_id() {
      return order_id;
    }
  }
}
