/*
 * Data holder for a seller summary reply: status code, message and a data section with the store
 * id, location, business currency figures and order counts by state. Every data field is a String,
 * so counts and amounts must be parsed before use. Members are plain getters and setters.
 */
package com.garnoza.a37e_mall.bean;

public class SellerInfoBean {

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
   * Order counts (wait_settle, wait_serevice, wait_delivery, wait_take, order_all) sit beside
   * currency figures (business_currency, b, scale, yesterday_currency); all read null until set.
   */
  public static class DataBean {

    private String type;
    private String wait_settle;
    private String store_id;
    /**
     * Paired with latitude; both coordinates are strings.
     */
    private String ongitude;
    private String latitude;
    private String business_currency;
    private String b;
    private String scale;
    private String yesterday_currency;
    private String wait_serevice;
    private String wait_delivery;
    private String wait_take;
    private String order_all;

    public String getType() {
      return type;
    }

    public void setType(String type) {
      this.type = type;
    }

    /**
     * Some getters use camel case while their setters keep underscores: getWaitSettle pairs with
     * setWait_settle, and delivery, take and order_all follow the same pattern. The two names for
     * one field therefore differ.
     */
    public String getWaitSettle() {
      return wait_settle;
    }

    public void setWait_settle(String wait_settle) {
      this.wait_settle = wait_settle;
    }

    public String getStore_id() {
      return store_id;
    }

    public void setStore_id(String store_id) {
      this.store_id = store_id;
    }

    public String getOngitude() {
      return ongitude;
    }

    public void setOngitude(String ongitude) {
      this.ongitude = ongitude;
    }

    public String getLatitude() {
      return latitude;
    }

    public void setLatitude(String latitude) {
      this.latitude = latitude;
    }

    public String getBusiness_currency() {
      return business_currency;
    }

    public void setBusiness_currency(String business_currency) {
      this.business_currency = business_currency;
    }

    /**
     * Unlike the double b in MineCurrencyBean, this b is a String.
     */
    public String getB() {
      return b;
    }

    public void setB(String b) {
      this.b = b;
    }

    public String getScale() {
      return scale;
    }

    public void setScale(String scale) {
      this.scale = scale;
    }

    public String getYesterday_currency() {
      return yesterday_currency;
    }

    public void setYesterday_currency(String yesterday_currency) {
      this.yesterday_currency = yesterday_currency;
    }

    public String getWait_serevice() {
      return wait_serevice;
    }

    public void setWait_serevice(String wait_serevice) {
      this.wait_serevice = wait_serevice;
    }

    public String getWaitDelivery() {
      return wait_delivery;
    }

    public void setWait_delivery(String wait_delivery) {
      this.wait_delivery = wait_delivery;
    }

    public String getWaitTake() {
      return wait_take;
    }

    public void setWait_take(String wait_take) {
      this.wait_take = wait_take;
    }

    public String getOrderAll() {
      return order_all;
    }

    public void setOrder_all(String order_all) {
      this.order_all = order_all;
    }
  }
}
