/*
 * Holds one line of an order being checked: quantity, goods-info id, specification, unit price,
 * scale and the rebate earned. Setters return this for chaining. setPrice also recomputes the
 * rebate from the scale, so the scale has to be set first.
 */
package com.garnoza.a37e_mall.bean;

import java.text.NumberFormat;

public class CheckOrderBean {

  /**
   * 商品的购买数量
   */
  private int mBuyNum;
  /**
   * 相配货品的 ID
   */
  private String mGoodsInfoId;
  /**
   * 相配货品的 规格
   */
  private String mStandard;

  /**
   * 商品的单价
   */
  private String mPrice;

  /**
   * 比例
   */
  private String mScale;

  /**
   * 可以赚取的人民币
   */
  private String mRebate;

  public CheckOrderBean() {
  }

  public CheckOrderBean(int buyNum, String goodsInfoId, String standard, String price, String
      scale, String rebate) {
    mBuyNum = buyNum;
    mGoodsInfoId = goodsInfoId;
    mStandard = standard;
    mPrice = price;
    mScale = scale;
    mRebate = rebate;
  }

  public int getBuyNum() {
    return mBuyNum;
  }

  public String getGoodsInfoId() {
    return mGoodsInfoId;
  }

  public String getStandard() {
    return mStandard;
  }

  public CheckOrderBean setGoodsInfoId(String goodsInfoId) {
    mGoodsInfoId = goodsInfoId;
    return this;
  }

  public CheckOrderBean setBuyNum(int buyNum) {
    mBuyNum = buyNum;
    return this;
  }

  public CheckOrderBean setStandard(String standard) {
    mStandard = standard;
    return this;
  }

  public String getPrice() {
    return mPrice;
  }

  public CheckOrderBean setPrice(String price) {
    if (price != null) {
      mPrice = price;
      setRebate(mPrice);
    }
    return this;
  }

  public String getScale() {
    return mScale;
  }

  /**
   * Changing the scale does not recompute mRebate, and a null scale is ignored.
   */
  public CheckOrderBean setScale(String scale) {
    if (scale != null) {
      mScale = scale;
    }
    return this;
  }

  public String getRebate() {
    return mRebate;
  }

  public CheckOrderBean setRebate(String price) {
    if (price != null && mScale != null) {

      // Both strings must parse as numbers, or NumberFormatException is thrown. Example: price
      // "20" and scale "0.05" give 1.0, formatted as "1".
      double t = Double.valueOf(price) * Double.valueOf(mScale);
      NumberFormat numberFormat = NumberFormat.getNumberInstance();
      // 设置精确到小数点后2位
      numberFormat.setMaximumFractionDigits(2);
      // The result uses the default locale, so it may contain grouping separators (1234.5 becomes
      // "1,234.5" in English locales).
      mRebate = numberFormat.format(t);
    }
    return this;
  }
}
