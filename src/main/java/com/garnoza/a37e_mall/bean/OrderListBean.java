/*
 * Models an order-list reply: a code and a list in which each entry pairs its goods lines with a
 * short order header. Unlike the details reply, the currency flag and the order type travel inside
 * each order header here, not at the top level. Every nested type is read-only.
 */
package com.garnoza.a37e_mall.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class OrderListBean {

  private int code;
  private List<DataBean> data;

  public int getCode() {
    return code;
  }

  public List<DataBean> getData() {
    return data;
  }

  public static class DataBean {

    private List<GoodsListBean> goods_list;
    /**
     * Gson fills this camel-case field from the key order_info; goods_list keeps its key as the
     * field name.
     */
    @SerializedName("order_info")
    private OrderInfoBean orderInfo;

    public List<GoodsListBean> getGoods_list() {
      return goods_list;
    }

    public OrderInfoBean getOrderInfo() {
      return orderInfo;
    }

    /**
     * A read-only goods line: num is an int, while price, rebate and total stay strings.
     */
    public static class GoodsListBean {

      private String goods_attr;
      private String goods_info_id;
      private String goods_id;
      private String goods_name;
      private String images;
      private int num;
      private String price;
      private String rebate;
      private String total;

      public String getGoods_attr() {
        return goods_attr;
      }

      public String getGoods_info_id() {
        return goods_info_id;
      }

      public String getGoods_id() {
        return goods_id;
      }

      public String getGoods_name() {
        return goods_name;
      }

      public String getImages() {
        return images;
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

      public String getTotal() {
        return total;
      }
    }

    public static class OrderInfoBean {

      private String create_time;
      /**
       * Each order carries its own currency flag, so one list can mix both kinds of order.
       */
      private int is_currency;
      /**
       * Read through getOrderId although the key is order_id; the annotation bridges the two
       * names.
       */
      @SerializedName("order_id")
      private String orderId;
      private int status;
      private String store_id;
      private String total;
      private String type;

      public String getCreate_time() {
        return create_time;
      }

      public int getIs_currency() {
        return is_currency;
      }

      public String getOrderId() {
        return orderId;
      }

      public int getStatus() {
        return status;
      }

      public String getStore_id() {
        return store_id;
      }

      public String getTotal() {
        return total;
      }

      public String getType() {
        return type;
      }
    }
  }
}
