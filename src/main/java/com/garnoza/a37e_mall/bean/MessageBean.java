/*
 * Holds a message list with a title, content and create_time per entry, without a code field.
 */
package com.garnoza.a37e_mall.bean;

import java.util.List;

public class MessageBean {

  private List<DataBean> data;

  public List<DataBean> getData() {
    return data;
  }

  public static class DataBean {

    private String title;
    private String content;
    /** Seconds since 1970. */
    private long create_time;

    public String getTitle() {
      return title;
    }

    public String getContent() {
      return content;
    }

    /**
     * Multiply by 1000L before building a java.util.Date, which expects milliseconds; e.g.
     * 1500000000 becomes 1500000000000.
     */
    public long getCreate_time() {
      return create_time;
    }
  }
}
