/*
 * Holds a comment list response with a code and entries of avatar, content, nickname and a list of
 * image strings.
 */
package com.garnoza.a37e_mall.bean;

import java.util.List;

public class CommentListBean {

  private int code;
  private List<DataBean> data;

  public int getCode() {
    return code;
  }

  public List<DataBean> getData() {
    return data;
  }

  public static class DataBean {

    private String avatar;
    private String content;
    /**
     * Null, not empty, when the key is missing, so check it before iterating.
     */
    private List<String> images;
    private String nickname;

    public String getAvatar() {
      return avatar;
    }

    public String getContent() {
      return content;
    }

    public List<String> getImages() {
      return images;
    }

    public String getNickname() {
      return nickname;
    }
  }
}
