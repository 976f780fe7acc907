package com.garnoza.a37e_mall.bean;

public class StoreListBean {


  public static class DataBean {

    private String address;
    private String distance;
    private String images;
    private String latitude;
    private String ongitude;
    private String remark;
    private String shopname;
    private String trade;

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
