/*
 * Serializable carrier for commenting on an order: order and store ids fixed at construction, plus
 * goods ids and thumbnails.
 */
package com.garnoza.a37e_mall.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CommentDataBean implements Serializable {
  private String mOrderId;

  private String mStoreId;

  private ArrayList<String> mGoodsIdList = new ArrayList<>();

  public CommentDataBean(String orderId, String storeId) {
    mOrderId = orderId;
    mStoreId = storeId;
  }

  private ArrayList<String> mGoodsThumbList = new ArrayList<>();

  /**
   * Copies the given items into the bean's own list, replacing the old contents. A null argument
   * throws after the list has already been cleared.
   */
  public void updateGoodsIdList(ArrayList<String> goodsIdList) {
    mGoodsIdList.clear();
    mGoodsIdList.addAll(goodsIdList);
  }

  public void updateGoodsThumbList(ArrayList<String> goodsThumbList) {
    mGoodsThumbList.clear();
    mGoodsThumbList.addAll(goodsThumbList);
  }

  public String getStoreId() {
    return mStoreId;
  }

  public String getOrderId() {
    return mOrderId;
  }

  /**
   * Returns the live list, so the caller's changes alter the bean.
   */
  public ArrayList<String> getGoodsIdList() {
    return mGoodsIdList;
  }

  public ArrayList<String> getGoodsThumbList() {
    return mGoodsThumbList;
  }
}
