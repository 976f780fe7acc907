/*
 * Holds an account response: a top-level code and msg, and a data object carrying an account
 * string and a list of entries, each with amount, create_time text, order id, remark and an
 * integer status. Fields have only getters, so they stay null or zero unless filled reflectively.
 */
package com.garnoza.a37e_mall.bean;

import java.util.List;

public class AccountListBean {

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

    private String account;
    private List<ListBean> list;

    public String getAccount() {
      return account;
    }

    public List<ListBean> getList() {
      return list;
    }

    public static class ListBean {

      /**
       * Amount is kept as text, so it must be parsed before any arithmetic.
       */
      private String amount;
      private String create_time;
      private String order_id;
      private String remark;
      private int status;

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

      public int getStatus() {
        return status;
      }
    }
  }
}
