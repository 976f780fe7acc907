/*
 * Models an order-details reply as nested objects: a code, a data object pairing the goods lines
 * with the order header, an express block beside it and a currency flag. Each JSON object maps to
 * one static class. Times, ids and money amounts are kept as strings and never parsed here, so any
 * sum or comparison needs the caller to convert them.
 */
package com.garnoza.a37e_mall.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class OrderDetailsBean {

  private int code;
  private DataBean data;
  /**
   * This block sits at the top level beside data, not inside the order info, so its remark is read
   * through getExpress_new.
   */
  private ExpressNewBean express_new;
  /**
   * Gson reads the key is_currency into this camel-case field. Fields without a SerializedName
   * match only when their Java name equals the key under Gson's default naming, so renaming one of
   * them breaks its mapping.
   */
  @SerializedName("is_currency")
  private int isCurrency;

  public int getCode() {
    return code;
  }

  public DataBean getData() {
    return data;
  }

  public ExpressNewBean getExpress_new() {
    return express_new;
  }

  public int getIsCurrency() {
    return isCurrency;
  }

  public static class DataBean {

    private List<GoodsListBean> goods_list;
    private OrderInfoBean order_info;

    public List<GoodsListBean> getGoods_list() {
      return goods_list;
    }

    public OrderInfoBean getOrder_info() {
      return order_info;
    }

    /**
     * Unlike the other nested types, a goods line has setters, so its values can be changed after
     * parsing. goods_info_id alone has a getter and no setter.
     */
    public static class GoodsListBean {

      private String goods_attr;
      private String goods_info_id;
      private String goods_name;
      private String images;
      /**
       * num is the only numeric field of a line; price, total and rebate stay text.
       */
      private int num;
      private String price;
      private String goods_id;
      private String total;
      private String rebate;

      public String getGoods_attr() {
        return goods_attr;
      }

      public String getGoods_info_id() {
        return goods_info_id;
      }

      public void setGoods_attr(String goods_attr) {
        this.goods_attr = goods_attr;
      }

      public String getGoods_name() {
        return goods_name;
      }

      public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
      }

      public String getImages() {
        return images;
      }

      public void setImages(String images) {
        this.images = images;
      }

      public int getNum() {
        return num;
      }

      public void setNum(int num) {
        this.num = num;
      }

      public String getPrice() {
        return price;
      }

      public void setPrice(String price) {
        this.price = price;
      }

      public String getGoods_id() {
        return goods_id;
      }

      public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
      }

      /**
       * Reads the same goods_id field as getGoods_id, so setGoods_id changes what both getters
       * return.
       */
      public String getGoodsId() {
        return goods_id;
      }

      public String getTotal() {
        return total;
      }

      public void setTotal(String total) {
        this.total = total;
      }

      public String getRebate() {
        return rebate;
      }

      public void setRebate(String rebate) {
        this.rebate = rebate;
      }
    }

    /**
     * A read-only order header holding the contact, message, status, total and the create, pay,
     * send and finish times, exactly as delivered.
     */
    public static class OrderInfoBean {

      private String address;
      private String cellphone;
      private String consignee;
      private String create_time;
      private String finish_time;
      private String message;
      private String order_id;
      private String pay_time;
      private String send_time;
      private int status;
      private String store_id;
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

      public String getCreate_time() {
        return create_time;
      }

      public String getFinish_time() {
        return finish_time;
      }

      public String getMessage() {
        return message;
      }

      public String getOrder_id() {
        return order_id;
      }

      public String getPay_time() {
        return pay_time;
      }

      public String getSend_time() {
        return send_time;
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
    }
  }

  /**
   * Carries a single remark string for the shipment.
   */
  public static class ExpressNewBean {

    private String remark;

    public String getRemark() {
      return remark;
    }
  }
}
