/*
 * Models a shop-side order list: a code and a list of entries, each pairing its goods lines with a
 * header limited to the order id, status and total. Camel-case fields get their snake_case keys
 * through SerializedName, while images, num and price match their keys by name.
 */
package com.garnoza.a37e_mall.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class ShopOrderBean {

  private int code;
  private List<DataBean> data;

  public int getCode() {
    return code;
  }

  public List<DataBean> getData() {
    return data;
  }

  public static class DataBean {

    /**
     * The annotation maps goods_list to goodsList, so callers read getGoodsList, not getGoods_list
     * as in the buyer-side beans.
     */
    @SerializedName("goods_list")
    private List<GoodsListBean> goodsList;
    @SerializedName("order_info")
    private OrderInfoBean orderInfo;

    public List<GoodsListBean> getGoodsList() {
      return goodsList;
    }

    public OrderInfoBean getOrderInfo() {
      return orderInfo;
    }

    public static class GoodsListBean {

      @SerializedName("goods_attr")
      private String goodsAttr;
      @SerializedName("goods_name")
      private String goodsName;
      private String images;
      /**
       * Here num is a string, unlike the int num of the other goods lines, so counting needs
       * parsing.
       */
      private String num;
      private String price;

      public String getGoodsAttr() {
        return goodsAttr;
      }

      public String getGoodsName() {
        return goodsName;
      }

      public String getImages() {
        return images;
      }

      public String getNum() {
        return num;
      }

      public String getPrice() {
        return price;
      }
    }

    public static class OrderInfoBean {

      @SerializedName("order_id")
      private String orderId;
      private int status;
      private String total;

      public String getOrderId() {
        return orderId;
      }

      public int getStatus() {
        return status;
      }

      public String getTotal() {
        return total;
      }
    }
  }
}
