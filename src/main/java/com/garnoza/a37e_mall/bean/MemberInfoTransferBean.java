/*
 * Holds a response whose data has one member's avatar and truename strings; no code is read.
 */
package com.garnoza.a37e_mall.bean;

public class MemberInfoTransferBean {

  private DataBean data;

  public DataBean getData() {
    return data;
  }

  public static class DataBean {

    private String avatar;
    private String truename;

    public String getAvatar() {
      return avatar;
    }

    public String getTruename() {
      return truename;
    }
  }
}
