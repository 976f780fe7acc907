/*
 * Maps integer order status codes 0 to 7 to Chinese labels for display: one method gives the
 * status label, the other the text for the order's action. Any code outside the handled cases
 * yields an empty string.
 */
package com.garnoza.a37e_mall.util;

public class OrderStatusText {

    /**
     * 返回订单状态的中文文字描述
     *
     * @param orderStatus 状态代码
     * @return 中文文字描述
     */
    public static String getOrderStatusText(int orderStatus, boolean isElcCard) {
        String statusText = "";

        switch (orderStatus) {
            case 0:
                statusText = "全部";
                break;

            case 1:
                // Code 1 is the only status whose label depends on isElcCard.
                statusText = isElcCard ? "待付款" : "未支付";
                break;

            case 2:
                statusText = "待发货";
                break;

            case 3:
                statusText = "待收货";
                break;

            case 4:
                statusText = "待评价";
                break;

            case 5:
                statusText = "交易完成";
                break;

            case 6:
                statusText = "退货/售后";
                break;

            case 7:
                statusText = "交易关闭";
                break;
        }

        return statusText;
    }

    public static String getOrderActionText(int orderStatus) {
        String actionText = "";

        // Code 0, the all-orders filter, has no action and ends with the empty string, as does any
        // unknown code; codes 1, 3 and 4 share one label.
        switch (orderStatus) {
            case 1:
            case 3:
            case 4:
                actionText = "查看详情";
                break;

            case 2:
                actionText = "快速发货";
                break;

            case 6:
                actionText = "退款详情";
                break;

            case 5:
                actionText = "交易完成";
                break;

            case 7:
                actionText = "交易关闭";
                break;
        }

        return actionText;
    }

}
