/*
 * Holds a response whose data has only a list of entries with amount, create_time and remark, all
 * as text; no code or msg is read, so a failure shows only as null data or a null list.
 */
package com.garnoza.a37e_mall.bean;

import java.util.List;

public class BusinessCurrencyBean {

  private DataBean data;

  public DataBean getData() {
    return data;
  }

  public static class DataBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
      return list;
    }

    public static class ListBean {

      private String amount;
      private String create_time;
      private String remark;

      public String getAmount() {
        return amount;
      }

      public String getCreate_time() {
        return create_time;
      }

      public String getRemark() {
        return remark;
      }
    }
  }
}
