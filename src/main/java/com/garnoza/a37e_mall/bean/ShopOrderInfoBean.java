/*
 * Models one shop-side order in detail: the reply's code and message, and in data the express
 * info, the goods lines and the order header. Most multi-word keys are mapped to camel-case fields
 * by SerializedName, but send_time keeps its key as the field name. Because of this, the getters
 * mix both styles (getCreateTime next to getSend_time). Times, prices and the total stay strings.
 */
package com.garnoza.a37e_mall.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class ShopOrderInfoBean {

  private int code;
  private DataBean data;
  private String msg;

  public int getCode() {
    return code;
  }

  public DataBean getData() {
    return data;
  }

  public String getMsg() {
    return msg;
  }

  public static class DataBean {

    /**
     * The express company and tracking number arrive as strings inside data, not as a separate
     * top-level block.
     */
    @SerializedName("express_info")
    private ExpressInfoBean expressInfo;
    @SerializedName("goods_list")
    private List<GoodsListBean> goodsList;
    @SerializedName("order_info")
    private OrderInfoBean orderInfo;

    public ExpressInfoBean getExpressInfo() {
      return expressInfo;
    }

    public List<GoodsListBean> getGoodsList() {
      return goodsList;
    }

    public OrderInfoBean getOrderInfo() {
      return orderInfo;
    }

    public static class ExpressInfoBean {

      private String express;
      private String number;

      public String getExpress() {
        return express;
      }

      public String getNumber() {
        return number;
      }
    }

    public static class GoodsListBean {

      @SerializedName("goods_attr")
      private String goodsAttr;
      @SerializedName("goods_id")
      private String goodsId;
      @SerializedName("goods_name")
      private String goodsName;
      private String images;
      /**
       * num is an int here, while the shop order list keeps it as a string.
       */
      private int num;
      private String price;

      public String getGoodsAttr() {
        return goodsAttr;
      }

      public String getGoodsId() {
        return goodsId;
      }

      public String getGoodsName() {
        return goodsName;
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
    }

    public static class OrderInfoBean {

      private String address;
      private String cellphone;
      private String consignee;
      @SerializedName("create_time")
      private String createTime;
      @SerializedName("finish_time")
      private String finishTime;
      private String message;
      @SerializedName("order_id")
      private String orderId;
      @SerializedName("pay_time")
      private String payTime;
      /**
       * This is the only multi-word key in the header without an annotation, so the field must
       * keep this exact name to be filled.
       */
      private String send_time;
      private int status;
      private String total;

      public String getAddress() {
        return address;
      }

      public String getCellphone() {
        return cellphone;
      }

      public String getConsignee() {
        return consignee;
      }

      public String getCreateTime() {
        return createTime;
      }

      public String getFinishTime() {
        return finishTime;
      }

      public String getMessage() {
        return message;
      }

      public String getOrderId() {
        return orderId;
      }

      public String getPayTime() {
        return payTime;
      }

      public String getSend_time() {
        return send_time;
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
