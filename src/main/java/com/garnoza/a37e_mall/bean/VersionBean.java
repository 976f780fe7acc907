/*
 * Holds an update reply: a code and, in data, an int version number, a download string and the
 * update text. version_app is the only numeric field, so it alone can be compared without parsing.
 */
package com.garnoza.a37e_mall.bean;

public class VersionBean {

  private int code;
  private DataBean data;

  public int getCode() {
    return code;
  }

  public DataBean getData() {
    return data;
  }

  public static class DataBean {

    private int version_app;
    private String down_app;
    private String update_content;

    public int getVersion_app() {
      return version_app;
    }

    public String getDown_app() {
      return down_app;
    }

    public String getUpdate_content() {
      return update_content;
    }
  }
}
