/*
 * Holds a reply's code and message next to a list of bill lines. Each line has an amount, a
 * creation time, an order id and a remark, all strings. If the list key is missing, getData
 * returns null.
 */
package com.garnoza.a37e_mall.bean;

import java.util.List;

public class SalaryBillBean {

  private int code;
  private List<DataBean> data;
  private String msg;

  public int getCode() {
    return code;
  }

  public List<DataBean> getData() {
    return data;
  }

  public String getMsg() {
    return msg;
  }

  public static class DataBean {

    private String amount;
    private String create_time;
    private String order_id;
    private String remark;

    public String getAmount() {
      return amount;
    }

    public String getCreate_time() {
      return create_time;
    }

    public String getOrder_id() {
      return order_id;
    }

    public String getRemark() {
      return remark;
    }
  }
}
