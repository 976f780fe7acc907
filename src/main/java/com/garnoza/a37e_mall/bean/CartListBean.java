/*
 * Holds a cart response: a code and a list of cart lines, each with goods and variant ids, name,
 * standard text, thumbnail, quantity, price, rebate and stock.
 */
package com.garnoza.a37e_mall.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class CartListBean {

  private int code;
  private List<DataBean> data;

  public int getCode() {
    return code;
  }

  public List<DataBean> getData() {
    return data;
  }

  public static class DataBean {

    private String cart_id;
    private String goods_info_id;
    private String goods_name;
    private String goods_standard;
    private String goods_thumb;
    /**
     * Binds the key goods_id to goodsId; the getter name follows the Java field, not the key.
     */
    @SerializedName("goods_id")
    private String goodsId;
    /**
     * Num and stock are ints while price and rebate are text, so a line total needs price parsed
     * first, e.g. price "12.50" with num 3 gives 37.50.
     */
    private int num;
    private String price;
    private String rebate;
    private int stock;

    public String getCart_id() {
      return cart_id;
    }

    public String getGoods_info_id() {
      return goods_info_id;
    }

    public String getGoods_name() {
      return goods_name;
    }

    public String getGoods_standard() {
      return goods_standard;
    }

    public String getGoods_thumb() {
      return goods_thumb;
    }

    public String getGoodsId() {
      return goodsId;
    }

    public int getNum() {
      return num;
    }

    public String getPrice() {
      return price;
    }

    public String getRebate() {
      return rebate;
    }

    public int getStock() {
      return stock;
    }
  }
}
