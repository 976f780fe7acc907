/*
 * Holds a goods list response: code, msg and entries with name, thumbnail, id, rebate and shop
 * price.
 */
package com.garnoza.a37e_mall.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class GoodsListBean {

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

    private String goods_name;
    private String goods_thumb;
    /**
     * Binds the key goods_id to goodsId as text, while the other fields keep their snake_case key
     * names.
     */
    @SerializedName("goods_id")
    private String goodsId;
    private String rebate;
    /**
     * Text, so it must be parsed before sorting by price or summing.
     */
    private String shop_price;

    public String getGoods_name() {
      return goods_name;
    }

    public String getGoods_thumb() {
      return goods_thumb;
    }

    public String getGoodsId() {
      return goodsId;
    }

    public String getRebate() {
      return rebate;
    }

    public String getShop_price() {
      return shop_price;
    }
  }
}
