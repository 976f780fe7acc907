/*
 * Holds a product details response: code, msg and a data object with comments, the main goods info
 * and a list of purchasable variants. Goods info carries the album, thumbnail, name, an integer
 * currency flag, rebate, sales volume, scale, price and status. Each variant has an id, price,
 * stock, thumbnail and value, all text. Three annotations bind snake_case keys to camelCase
 * fields.
 */
package com.garnoza.a37e_mall.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class GoodsDetailsBean {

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
     * Refers to the nested CommentListBean below, which inside DataBean shadows the top-level
     * CommentListBean of the same package; unlike that one it has no images list.
     */
    private List<CommentListBean> comment_list;
    private GoodsInfoBean goods_info;
    private List<GoodsInfoListBean> goods_info_list;

    public List<CommentListBean> getComment_list() {
      return comment_list;
    }

    public GoodsInfoBean getGoods_info() {
      return goods_info;
    }

    public List<GoodsInfoListBean> getGoods_info_list() {
      return goods_info_list;
    }

    public static class CommentListBean {

      private String avatar;
      private String content;
      private String nickname;

      public String getAvatar() {
        return avatar;
      }

      public String getContent() {
        return content;
      }

      public String getNickname() {
        return nickname;
      }
    }

    public static class GoodsInfoBean {

      private List<String> album;
      private String goods_thumb;
      /**
       * The annotation strings are the keys read, so renaming the Java field is harmless while
       * editing an annotation breaks binding.
       */
      @SerializedName("goods_name")
      private String goodsName;
      @SerializedName("is_currency")
      private int isCurrency;
      private String rebate;
      private String sales_volume;
      private String scale;
      @SerializedName("shop_price")
      private String shopPrice;
      private int status;

      public List<String> getAlbum() {
        return album;
      }

      public String getGoods_thumb() {
        return goods_thumb;
      }

      public String getGoodsName() {
        return goodsName;
      }

      public int getIsCurrency() {
        return isCurrency;
      }

      public String getRebate() {
        return rebate;
      }

      public String getSales_volume() {
        return sales_volume;
      }

      public String getScale() {
        return scale;
      }

      public String getShopPrice() {
        return shopPrice;
      }

      public int getStatus() {
        return status;
      }
    }

    public static class GoodsInfoListBean {

      private String id;
      private String price;
      /**
       * Text here, unlike the int stock in CartListBean, so it must be parsed before it is
       * compared with a quantity.
       */
      private String stock;
      private String thumb;
      private String value;

      public String getId() {
        return id;
      }

      public String getPrice() {
        return price;
      }

      public String getStock() {
        return stock;
      }

      public String getThumb() {
        return thumb;
      }

      public String getValue() {
        return value;
      }
    }
  }
}
