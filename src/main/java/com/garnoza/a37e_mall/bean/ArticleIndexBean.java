/*
 * Holds an article list response: code, msg and entries with id, click count text, create_time,
 * description, thumbnail and title.
 */
package com.garnoza.a37e_mall.bean;

import java.util.List;

public class ArticleIndexBean {

  private int code;
  private List<DataBean> data;
  private String msg;

  public int getCode() {
    return code;
  }

  public List<DataBean> getData() {
    return data;
  }

  public String getMsg() {
    return msg;
  }

  public static class DataBean {

    private String article_id;
    private String click;
    /**
     * The entry's one numeric field; a missing key reads as 0, so display code should not treat 0
     * as a real time.
     */
    private long create_time;
    private String desc;
    private String thumb;
    private String title;

    public String getArticle_id() {
      return article_id;
    }

    public String getClick() {
      return click;
    }

    public long getCreate_time() {
      return create_time;
    }

    public String getDesc() {
      return desc;
    }

    public String getThumb() {
      return thumb;
    }

    public String getTitle() {
      return title;
    }
  }
}
