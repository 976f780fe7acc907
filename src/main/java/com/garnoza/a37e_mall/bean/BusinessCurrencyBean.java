package com.garnoza.a37e_mall.bean;

public class BusinessCurrencyBean {


  public static class DataBean {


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
