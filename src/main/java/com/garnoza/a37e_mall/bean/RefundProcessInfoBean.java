/*
 * Holds one refund's progress: a code and message at the top level, and in data the amount,
 * reason, remark, shop name, status and the create, again and finish times. The amount and every
 * time stay strings, and status is the only number in data, so sums or date comparisons need
 * parsing first.
 */
package com.garnoza.a37e_mall.bean;

public class RefundProcessInfoBean {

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

    private String again_time;
    private String amount;
    private String create_time;
    private String finish_time;
    private String reason;
    private String remark;
    private String shopname;
    private int status;

    public String getAgain_time() {
      return again_time;
    }

    public String getAmount() {
      return amount;
    }

    public String getCreate_time() {
      return create_time;
    }

    public String getFinish_time() {
      return finish_time;
    }

    public String getReason() {
      return reason;
    }

    public String getRemark() {
      return remark;
    }

    public String getShopname() {
      return shopname;
    }

    public int getStatus() {
      return status;
    }
  }
}
