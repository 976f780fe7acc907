/*
 * Holds the home screen response: a code and a data object with two advert lists, an article list,
 * a single banner entry, a banner list and three goods lists. Each part has its own nested type,
 * even where two share the same fields, so their lists cannot be assigned to one another. No msg
 * field is read.
 */
package com.garnoza.a37e_mall.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class HomeBean {

  private int code;
  private DataBean data;

  public int getCode() {
    return code;
  }

  public DataBean getData() {
    return data;
  }

  public static class DataBean {

    /**
     * Adverlist5Bean and Adverlist6Bean have the same fields but are separate types, so a field
     * added to one is not seen on the other.
     */
    private List<Adverlist5Bean> adverlist5;
    private List<Adverlist6Bean> adverlist6;
    private List<ArticleListBean> article_list;
    /**
     * banner_into is a single object while banner_list is an array of the same fields; an array in
     * place of the former, or an object in place of the latter, makes Gson fail the whole parse.
     */
    private BannerIntoBean banner_into;
    private List<BannerListBean> banner_list;
    private List<BestGoodsBean> best_goods;
    private List<NewGoodsBean> new_goods;
    private List<PromoteGoodsBean> promote_goods;

    public List<Adverlist5Bean> getAdverlist5() {
      return adverlist5;
    }

    public List<Adverlist6Bean> getAdverlist6() {
      return adverlist6;
    }

    public List<ArticleListBean> getArticle_list() {
      return article_list;
    }

    public BannerIntoBean getBanner_into() {
      return banner_into;
    }

    public List<BannerListBean> getBanner_list() {
      return banner_list;
    }

    public List<BestGoodsBean> getBest_goods() {
      return best_goods;
    }

    public List<NewGoodsBean> getNew_goods() {
      return new_goods;
    }

    public List<PromoteGoodsBean> getPromote_goods() {
      return promote_goods;
    }

    public static class Adverlist5Bean {

      private int adver_id;
      private String content;
      private String images;
      private String name;

      public int getAdver_id() {
        return adver_id;
      }

      public String getContent() {
        return content;
      }

      public String getImages() {
        return images;
      }

      public String getName() {
        return name;
      }
    }

    public static class Adverlist6Bean {

      private int adver_id;
      private String content;
      private String images;
      private String name;

      public int getAdver_id() {
        return adver_id;
      }

      public String getContent() {
        return content;
      }

      public String getImages() {
        return images;
      }

      public String getName() {
        return name;
      }
    }

    public static class ArticleListBean {

      private String article_id;
      private String title;

      public String getArticle_id() {
        return article_id;
      }

      public String getTitle() {
        return title;
      }
    }

    public static class BannerIntoBean {

      private String click_url;
      private String images;
      /**
       * Reads as 0 when missing, so 0 should not be taken as a real banner type without checking
       * the response.
       */
      private int type;

      public String getClick_url() {
        return click_url;
      }

      public String getImages() {
        return images;
      }

      public int getType() {
        return type;
      }
    }

    public static class BannerListBean {

      private String click_url;
      private String images;
      private int type;

      public String getClick_url() {
        return click_url;
      }

      public String getImages() {
        return images;
      }

      public int getType() {
        return type;
      }
    }

    public static class BestGoodsBean {

      private String goods_name;
      private String goods_thumb;
      /**
       * goods_id binds to an int here and in PromoteGoodsBean, but to a String in NewGoodsBean, so
       * getGoodsId returns a different type depending on the list.
       */
      @SerializedName("goods_id")
      private int goodsId;
      /**
       * No rebate field, unlike NewGoodsBean, so Gson skips any rebate sent for this list.
       */
      private String shop_price;

      public String getGoods_name() {
        return goods_name;
      }

      public String getGoods_thumb() {
        return goods_thumb;
      }

      public int getGoodsId() {
        return goodsId;
      }

      public String getShop_price() {
        return shop_price;
      }
    }

    /**
     * The only nested type here with setters, so its entries can be edited after parsing; it keeps
     * the snake_case field goods_id with no annotation.
     */
    public static class NewGoodsBean {

      private String goods_name;
      private String goods_thumb;
      private String rebate;
      private String shop_price;
      private String goods_id;

      public String getGoods_name() {
        return goods_name;
      }

      public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
      }

      public String getGoods_thumb() {
        return goods_thumb;
      }

      public void setGoods_thumb(String goods_thumb) {
        this.goods_thumb = goods_thumb;
      }

      public String getRebate() {
        return rebate;
      }

      public void setRebate(String rebate) {
        this.rebate = rebate;
      }

      public String getShop_price() {
        return shop_price;
      }

      public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
      }

      public String getGoods_id() {
        return goods_id;
      }

      public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
      }

      /**
       * Returns the same goods_id as getGoods_id. It gives this type the getGoodsId name the other
       * goods entries use, but with a String result.
       */
      public String getGoodsId() {
        return goods_id;
      }
    }

    public static class PromoteGoodsBean {

      private String goods_name;
      private String goods_thumb;
      /**
       * Read as an int, so a non-numeric id string in the response makes parsing fail.
       */
      @SerializedName("goods_id")
      private int goodsId;

      public String getGoods_name() {
        return goods_name;
      }

      public String getGoods_thumb() {
        return goods_thumb;
      }

      public int getGoodsId() {
        return goodsId;
      }
    }
  }
}
