/*
 * Holds a response with code, msg and a data object carrying current and previous business volume
 * and salary as text, a list of store entries and a member info object with salary_currency. Its
 * data matches AreaManagerBean's, except that it has no per-date volume list and each store entry
 * adds a shop name.
 */
package com.garnoza.a37e_mall.bean;

import java.util.List;

public class CustomManagerBean {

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

    private String business_last_volume;
    private String business_volume;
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

    public static class ListBean {

      private String create_time;
      private String photo;
      private String shopname;
      /**
       * Status and store_id read as 0 when the keys are missing.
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

      public String getShopname() {
        return shopname;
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

    /**
     * Declared separately from AreaManagerBean's nested MemberinfoBean even though the fields
     * match, so a value cannot be passed between the two without copying.
     */
    public static class MemberinfoBean {

      private String salary_currency;

      public String getSalary_currency() {
        return salary_currency;
      }
    }
  }
}
