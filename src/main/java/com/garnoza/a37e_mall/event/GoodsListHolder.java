/*
 * Bundles an order number, a remark and that order's goods list into one object; the no-argument
 * form leaves the list empty and both strings null.
 */
package com.garnoza.a37e_mall.event;

import com.garnoza.a37e_mall.bean.OrderDetailsBean;

import java.util.ArrayList;
import java.util.List;

public class GoodsListHolder {
    private List<OrderDetailsBean.DataBean.GoodsListBean> goodsList = new ArrayList<>();
    private String orderNo;
    private String remark;

    public GoodsListHolder() {
    }

    public GoodsListHolder(List<OrderDetailsBean.DataBean.GoodsListBean> goodsList, String orderNo, String remark) {
        this.goodsList.clear();
        // The caller's items are copied into this holder's own list, so later changes to the
        // caller's list do not show here; a null list throws from addAll.
        this.goodsList.addAll(goodsList);
        this.orderNo = orderNo;
        this.remark = remark;
    }

    public List<OrderDetailsBean.DataBean.GoodsListBean> getGoodsList() {
        return goodsList;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getRemark() {
        return remark;
    }
}
