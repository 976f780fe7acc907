/*
 * Data holder for a currency summary reply: a status code, a message and a data section. The data
 * section holds a nested member info object with currency balances, plus amounts and a scale.
 * Members are plain getters and setters with no checks.
 */
package com.garnoza.a37e_mall.bean;

public class MineCurrencyBean {

  /**
   * Status code of the reply, 0 until set.
   */
  private int code;
  private String msg;
  private DataBean data;

  public int getCode() {
    return code;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public String getMsg() {
    return msg;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

  public DataBean getData() {
    return data;
  }

  public void setData(DataBean data) {
    this.data = data;
  }

  /**
   * Amounts are split between double fields (b, account_consume, yesterday_currency), which read
   * 0.0 when never set, and String fields (already, currency_consume, scale), which read null and
   * must be parsed before arithmetic.
   */
  public static class DataBean {

    private MemberinfoBean memberinfo;
    private String already;
    private double b;
    private String currency_consume;
    private double account_consume;
    private String scale;
    private double yesterday_currency;

    public MemberinfoBean getMemberinfo() {
      return memberinfo;
    }

    public void setMemberinfo(MemberinfoBean memberinfo) {
      this.memberinfo = memberinfo;
    }

    public String getAlready() {
      return already;
    }

    public void setAlready(String already) {
      this.already = already;
    }

    public double getB() {
      return b;
    }

    public void setB(double b) {
      this.b = b;
    }

    public String getCurrency_consume() {
      return currency_consume;
    }

    public void setCurrency_consume(String currency_consume) {
      this.currency_consume = currency_consume;
    }

    public double getAccount_consume() {
      return account_consume;
    }

    public void setAccount_consume(double account_consume) {
      this.account_consume = account_consume;
    }

    public String getScale() {
      return scale;
    }

    public void setScale(String scale) {
      this.scale = scale;
    }

    public double getYesterday_currency() {
      return yesterday_currency;
    }

    public void setYesterday_currency(double yesterday_currency) {
      this.yesterday_currency = yesterday_currency;
    }

    /**
     * Both balances are strings. If memberinfo was never set, getMemberinfo returns null, so check
     * it before calling these getters.
     */
    public static class MemberinfoBean {

      private String currency;
      private String online_currency;

      public String getCurrency() {
        return currency;
      }

      public void setCurrency(String currency) {
        this.currency = currency;
      }

      public String getOnline_currency() {
        return online_currency;
      }

      public void setOnline_currency(String online_currency) {
        this.online_currency = online_currency;
      }
    }
  }
}
