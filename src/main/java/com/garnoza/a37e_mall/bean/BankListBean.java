/*
 * Holds a bank card list response with code, msg and a list of cards.
 */
package com.garnoza.a37e_mall.bean;

import java.util.List;

public class BankListBean {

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

    /**
     * Each card holds the card text, integer bank and card ids, a logo and a name; an id of 0 may
     * mean the key was missing.
     */
    private String bank_card;
    private int bank_id;
    private int card_id;
    private String logo;
    private String name;

    public String getBank_card() {
      return bank_card;
    }

    public int getBank_id() {
      return bank_id;
    }

    public int getCard_id() {
      return card_id;
    }

    public String getLogo() {
      return logo;
    }

    public String getName() {
      return name;
    }
  }
}
