/*
 * Holds a response with a code and a data list of entries, each a date string, an integer percent
 * and a value string.
 */
package com.garnoza.a37e_mall.bean;

import java.util.List;

public class CurrencyPresentBean {

  private int code;
  private DataBean data;

  public int getCode() {
    return code;
  }

  public DataBean getData() {
    return data;
  }

  public static class DataBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
      return list;
    }

    public static class ListBean {

      private String date;
      /**
       * An int, so a fractional percent in the response makes parsing fail instead of being
       * rounded.
       */
      private int percent;
      private String value;

      public String getDate() {
        return date;
      }

      public int getPercent() {
        return percent;
      }

      public String getValue() {
        return value;
      }
    }
  }
}
