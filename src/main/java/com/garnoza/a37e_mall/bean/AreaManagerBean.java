/*
 * Holds a response whose single data object groups current and previous business volume and salary
 * as text, a per-date volume breakdown, a list of store entries and a member info object with
 * salary_currency. It has no code or msg field, so Gson skips any status keys in the response.
 */
package com.garnoza.a37e_mall.bean;

import java.util.List;

public class AreaManagerBean {

  private DataBean data;

  public DataBean getData() {
    return data;
  }

  public static class DataBean {

    private String business_last_volume;
    private String business_volume;
    /**
     * Each breakdown entry pairs an amount string with an integer date and a double percent; a
     * missing key leaves 0 or 0.0.
     */
    private List<BusinessVolumeListBean> business_volume_list;
    private List<ListBean> list;
    private MemberinfoBean memberinfo;
    private String salary;
    private String salary_last;

    public String getBusiness_last_volume() {
      return business_last_volume;
    }

    public String getBusiness_volume() {
      return business_volume;
    }

    public List<BusinessVolumeListBean> getBusiness_volume_list() {
      return business_volume_list;
    }

    public List<ListBean> getList() {
      return list;
    }

    public MemberinfoBean getMemberinfo() {
      return memberinfo;
    }

    public String getSalary() {
      return salary;
    }

    public String getSalary_last() {
      return salary_last;
    }

    public static class BusinessVolumeListBean {

      private String amount;
      private int date;
      /**
       * Percent is a double, so fractional values parse here, unlike the int percent in
       * CurrencyPresentBean.
       */
      private double percent;

      public String getAmount() {
        return amount;
      }

      public int getDate() {
        return date;
      }

      public double getPercent() {
        return percent;
      }
    }

    public static class ListBean {

      private String create_time;
      private String photo;
      /**
       * Status and store_id are ints; a missing key or a JSON null leaves them at 0.
       */
      private int status;
      private int store_id;
      private String trade;
      private String truename;

      public String getCreate_time() {
        return create_time;
      }

      public String getPhoto() {
        return photo;
      }

      public int getStatus() {
        return status;
      }

      public int getStore_id() {
        return store_id;
      }

      public String getTrade() {
        return trade;
      }

      public String getTruename() {
        return truename;
      }
    }

    public static class MemberinfoBean {

      private String salary_currency;

      public String getSalary_currency() {
        return salary_currency;
      }
    }
  }
}
