/*
 * Holds a courier company list: a code and entries pairing a company name with a text id.
 */
package com.garnoza.a37e_mall.bean;

import java.util.List;

public class ExpressCompanyListBean {

  private int code;
  private List<DataBean> data;

  public int getCode() {
    return code;
  }

  public List<DataBean> getData() {
    return data;
  }

  public static class DataBean {

    private String company;
    private String id;

    public String getCompany() {
      return company;
    }

    public String getId() {
      return id;
    }
  }
}
