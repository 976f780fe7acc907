/*
 * Holds one integer status, which reads as 0 when absent.
 */
package com.garnoza.a37e_mall.bean;

public class CheckPaymentBean {

  private int status;

  public int getStatus() {
    return status;
  }
}
