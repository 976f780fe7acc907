/*
 * Keeps only the message string of its reply, with no code field.
 */
package com.garnoza.a37e_mall.bean;

public class SendCodeBean {

  private String msg;

  public String getMsg() {
    return msg;
  }
}
