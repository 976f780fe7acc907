/*
 * Holds a shipment tracking response: code, msg and a data object with an info block (express,
 * tracking number, service) plus a result list of datetime and remark steps.
 */
package com.garnoza.a37e_mall.bean;

import java.util.List;

public class ExpressInfoBean {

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

    private InfoBean info;
    /**
     * Keeps the order of the response array; no sorting happens here, and datetime is text, so any
     * sort must parse it.
     */
    private List<ResultBean> result;

    public InfoBean getInfo() {
      return info;
    }

    public List<ResultBean> getResult() {
      return result;
    }

    public static class InfoBean {

      private String express;
      private String number;
      private String service;

      public String getExpress() {
        return express;
      }

      public String getNumber() {
        return number;
      }

      public String getService() {
        return service;
      }
    }

    public static class ResultBean {

      private String datetime;
      private String remark;

      public String getDatetime() {
        return datetime;
      }

      public String getRemark() {
        return remark;
      }
    }
  }
}
