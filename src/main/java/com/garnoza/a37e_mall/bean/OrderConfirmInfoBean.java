/*
 * Serializable row for the order confirmation list, which mixes shop header rows and goods rows.
 * mType says which kind a row is. SHOP (0) rows fill logo, name and shop id. GOODS (1) rows fill
 * thumbnail, title, goods id, price, count, currency, specification and shop id. Fields the chosen
 * constructor does not take stay null until a setter fills them.
 */
package com.garnoza.a37e_mall.bean;

import java.io.Serializable;

/**
 * Implementing Serializable lets whole instances go through Java serialization, for example as
 * Intent extras.
 */
public class OrderConfirmInfoBean implements Serializable {
  /**
   * 商铺 类型
   */
  public static final int SHOP = 0;

  /**
   * 货品 类型
   */
  public static final int GOODS = 1;

  /**
   * 订单确认的类型 0是商铺 1是货品
   */
  private int mType;
  /**
   * 商铺的 Logo
   */
  private String mShopLogo;
  /**
   * 商铺的 名字
   */
  private String mShopName;
  /**
   * 货品的 缩略图
   */
  private String mGoodsThumb;
  /**
   * 货品的 标题
   */
  private String mGoodsTitle;
  /**
   * 货品的 单价
   */
  private String mPrice;
  /**
   * 货品的 规格
   */
  private String mStandard;
  /**
   * 货品的 数量
   */
  private String mCount;
  /**
   * 货品的 币种
   */
  private String mCurrency;
  /**
   * 商铺的id
   */
  private String mShopId;
  /**
   * 商品的id
   */
  private String mGoodsId;
  /**
   * 商品信息的id
   */
  private String mGoodsInfoId;
  /**
   * 商品购物车的id
   */
  private String mCartId;

  /**
   * 商铺对象中 商铺logo和商铺名字
   */
  public OrderConfirmInfoBean(int type, String shopLogo, String shopName, String shopId) {
    // Shop header row; every goods field, including cart id and goods-info id, stays null.
    this.mType = type;
    this.mShopLogo = shopLogo;
    this.mShopName = shopName;
    this.mShopId = shopId;
  }

  /**
   * 快速购买，从货物入手， 读取货物信息：不包含购物车id
   */
  public OrderConfirmInfoBean(int type, String goodsThumb, String goodsTitle, String goodsId, String price, String count, String currency, String standard,String shopId) {
    // Quick-purchase goods row. It matches the cart constructor but has no cart id, so getCartId
    // returns null unless setCartId is called.
    this.mType = type;
    this.mGoodsThumb = goodsThumb;
    this.mGoodsTitle = goodsTitle;
    this.mGoodsId = goodsId;
    this.mPrice = price;
    this.mCount = count;
    this.mCurrency = currency;
    this.mStandard = standard;
    mShopId = shopId;
  }

  /**
   * 购物车 批量购买：商品类型
   */
  public OrderConfirmInfoBean(int type, String goodsThumb, String goodsTitle, String goodsId, String price, String count, String currency, String standard,String shopId,String cartId) {
    // Cart goods row; the extra cartId records which cart entry the row came from.
    this.mType = type;
    this.mGoodsThumb = goodsThumb;
    this.mGoodsTitle = goodsTitle;
    this.mGoodsId = goodsId;
    this.mPrice = price;
    this.mCount = count;
    this.mCurrency = currency;
    this.mStandard = standard;
    mShopId = shopId;
    mCartId = cartId;
  }

  /**
   * No constructor sets the goods-info id; only setGoodsInfoId fills it.
   */
  public String getGoodsInfoId() {
    return mGoodsInfoId;
  }

  public void setGoodsInfoId(String goodsInfoId) {
    mGoodsInfoId = goodsInfoId;
  }

  public String getCartId() {
    return mCartId;
  }

  public void setCartId(String cartId) {
    mCartId = cartId;
  }

  public String getStandard() {
    return mStandard;
  }

  public void setStandard(String standard) {
    mStandard = standard;
  }

  public String getGoodsId() {
    return mGoodsId;
  }

  public void setGoodsId(String goodsId) {
    mGoodsId = goodsId;
  }

  /**
   * Static accessors that return the same values as the SHOP and GOODS constants.
   */
  public static int getSHOP() {
    return SHOP;
  }

  public static int getGOODS() {
    return GOODS;
  }

  /**
   * The type is not checked against SHOP and GOODS, so any int passed in is kept.
   */
  public int getType() {
    return mType;
  }

  public String getShopLogo() {

    return mShopLogo;
  }

  public String getShopName() {
    return mShopName;
  }

  public String getGoodsThumb() {
    return mGoodsThumb;
  }

  public String getGoodsTitle() {
    return mGoodsTitle;
  }

  public String getPrice() {
    return mPrice;
  }

  /**
   * Count and price are kept as the strings passed in; convert them before arithmetic.
   */
  public String getCount() {
    return mCount;
  }

  public String getCurrency() {
    return mCurrency;
  }

  public void setType(int type) {
    this.mType = type;
  }

  public void setShopLogo(String shopLogo) {
    this.mShopLogo = shopLogo;
  }

  public void setShopName(String shopName) {
    this.mShopName = shopName;
  }

  public void setGoodsThumb(String goodsThumb) {
    this.mGoodsThumb = goodsThumb;
  }

  public void setGoodsTitle(String goodsTitle) {
    this.mGoodsTitle = goodsTitle;
  }

  public void setPrice(String price) {
    this.mPrice = price;
  }

  public void setCount(String count) {
    this.mCount = count;
  }

  public void setCurrency(String currency) {
    this.mCurrency = currency;
  }

  public void setShopId(String shopId) {
    mShopId = shopId;
  }

  public String getShopId() {

    return mShopId;
  }
}
