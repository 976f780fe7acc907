/*
 * Builds, shows and returns bottom-anchored popups for the payment flow: choosing a payment
 * method, entering the payment password, and choosing quantity and options before adding to cart
 * or buying. Each show path places the popup at the bottom of parentView with a shared animation
 * style, dims the activity window to alpha 0.3 via dimWindow, and installs a dismiss listener that
 * sets alpha back to 1.0. The returned PopupWindow lets the caller dismiss it later, which is what
 * undims the screen. Listeners passed in are handed to the popup unchanged.
 */
package com.garnoza.a37e_mall.util;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.adapter.VerifyCodeActivity;
import com.garnoza.a37e_mall.api.UserSession;
import com.garnoza.a37e_mall.widget.GridPassword;
import com.garnoza.a37e_mall.widget.dialog.ConfirmDialog;
import com.garnoza.a37e_mall.widget.popup.CartPopup;
import com.garnoza.a37e_mall.widget.popup.PaywordPopup;
import com.garnoza.a37e_mall.widget.popup.ToPaymentPopup;

import java.util.ArrayList;

public class PaymentPopupFactory {

    /**
     * Lowers the whole activity window's opacity to 0.3 behind a popup; each caller pairs it with
     * a dismiss listener that restores 1.0, and a popup shown without one would leave the screen
     * dimmed.
     */
    private static void dimWindow(Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.3f;
        activity.getWindow().setAttributes(params);
    }

    /**
     * totalMoney is passed through as text and the two booleans tell the popup which wallets it
     * may offer. ADJUST_RESIZE lets the window resize when the keyboard opens.
     */
    public static PopupWindow showSelectPaymentPopup(final Activity activity, View parentView, String totalMoney, boolean allowCashwallet, boolean allowTobwallet, ToPaymentPopup.PaymentListener paymentListener){
        final ToPaymentPopup toPaymentPopup = new ToPaymentPopup(activity, totalMoney, allowCashwallet, allowTobwallet, paymentListener);
        toPaymentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        toPaymentPopup.setAnimationStyle(R.style.select_payment_anim_style);
        toPaymentPopup.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);

        dimWindow(activity);
        // The listener reads the window attributes afresh on dismiss and changes only alpha, so
        // other attribute changes made while the popup was open are kept.
        toPaymentPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 1.0f;
                activity.getWindow().setAttributes(params);
            }
        });

        return toPaymentPopup;
    }

    public static PopupWindow showPasswordPopup(final Activity activity, View parentView, GridPassword.OnInputCompleteListener inputCompleteListener, PaywordPopup.OnPaywordCancelListener cancelListener){
        // A payword value of 0 shows a non-cancelable prompt that opens VerifyCodeActivity to set
        // one. The method then returns an unshown password popup, so only that prompt is shown.
        if (UserSession.getInstance(activity.getApplicationContext()).getPayword() == 0) {
            UiHelper.showMessageDialog(activity, "请先设置支付密码", new ConfirmDialog.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    Intent intent = new Intent(activity, VerifyCodeActivity.class);
                    intent.putExtra("intent", "setPayword");
                    activity.startActivity(intent);
                }
            });
            return new PaywordPopup(activity, inputCompleteListener, cancelListener);
        }

        final PaywordPopup paywordPopup = new PaywordPopup(activity, inputCompleteListener, cancelListener);
        // Unlike the other two popups this one uses ADJUST_NOTHING, so the window is neither
        // resized nor panned when the keyboard opens for password entry.
        paywordPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        paywordPopup.setAnimationStyle(R.style.select_payment_anim_style);
        paywordPopup.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);

        dimWindow(activity);
        paywordPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 1.0f;
                activity.getWindow().setAttributes(params);
            }
        });

        return paywordPopup;
    }

    public static PopupWindow showPaymentTypePopup(final Activity activity,
                                                   View parentView,
                                                   String goodsJson,
                                                   ArrayList<Integer> selectedPositions,
                                                   Integer buyNum,
                                                   CartPopup.OnQuantityChangeListener quantityChangeListener,
                                                   CartPopup.OnAddToCartListener addToCartListener,
                                                   CartPopup.OnBuyNowListener buyNowListener){
        // goodsJson, selectedPositions and buyNum seed the popup's state; the three listeners
        // receive quantity changes, add-to-cart and buy-now actions.
        final CartPopup cartPopup = new CartPopup(activity, goodsJson, selectedPositions, buyNum, quantityChangeListener, addToCartListener, buyNowListener);
        cartPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        cartPopup.setAnimationStyle(R.style.select_payment_anim_style);
        cartPopup.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);

        dimWindow(activity);
        cartPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 1.0f;
                activity.getWindow().setAttributes(params);
            }
        });

        return cartPopup;
    }


}
