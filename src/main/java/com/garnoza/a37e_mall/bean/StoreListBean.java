/*
 * Holds the shop-list reply that both Find presenters parse: a status code, a message and a list
 * of shops. Coordinates arrive as text, and callers turn them into numbers for map positions.
 */
package com.garnoza.a37e_mall.bean;

import java.util.List;

public class StoreListBean {
  /**
   * FindMapPresenter takes 1 as success and shows msg for any other value, keeping its old
   * markers.
   */
  private int code;
  private String msg;
  private List<DataBean> data;

  public int getCode() {
    return code;
  }

  public String getMsg() {
    return msg;
  }

  public List<DataBean> getData() {
    return data;
  }

  public static class DataBean {

    private String store_id;
    /**
     * A per-shop string that FindPresenter passes as the sellercode extra when a shop row is
     * opened.
     */
    private String code;
    private String address;
    private String distance;
    private String images;
    private String latitude;
    /**
     * FindMapPresenter parses this with Double.valueOf as the second coordinate of a shop's LatLng
     * and for the lon extra, so it must hold numeric text.
     */
    private String ongitude;
    private String remark;
    private String shopname;
    private String trade;

    public String getStore_id() {
      return store_id;
    }

    public String getCode() {
      return code;
    }

    public String getAddress() {
      return address;
    }

    public String getDistance() {
      return distance;
    }

    public String getImages() {
      return images;
    }

    public String getLatitude() {
      return latitude;
    }

    public String getOngitude() {
      return ongitude;
    }

    public String getRemark() {
      return remark;
    }

    public String getShopname() {
      return shopname;
    }

    public String getTrade() {
      return trade;
    }

  }
}
