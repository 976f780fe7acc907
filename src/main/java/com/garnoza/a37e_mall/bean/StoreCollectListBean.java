/*
 * Holds a list of shops, each with a code, distance, photo, remark, shop name, store id and trade,
 * all as strings. The top level keeps neither a code nor a message.
 */
package com.garnoza.a37e_mall.bean;

import java.util.List;

public class StoreCollectListBean {

  private List<DataBean> data;

  public List<DataBean> getData() {
    return data;
  }

  public static class DataBean {

    /**
     * This is a string per shop, separate from the int code other replies carry at their top
     * level.
     */
    private String code;
    private String distance;
    private String photo;
    private String remark;
    private String shopname;
    private String store_id;
    private String trade;

    public String getCode() {
      return code;
    }

    public String getDistance() {
      return distance;
    }

    public String getPhoto() {
      return photo;
    }

    public String getRemark() {
      return remark;
    }

    public String getShopname() {
      return shopname;
    }

    public String getStore_id() {
      return store_id;
    }

    public String getTrade() {
      return trade;
    }
  }
}
