/*
 * A bottom popup that shows an order total and radio buttons for payment methods, then reports the
 * chosen method as a string key to a PaymentListener. showRows false hides the currency option,
 * and promptDisabled suppresses the hint shown when that option is checked. The confirm button
 * clears dismissEventEnabled before dismissing. The dismiss wrapper installed by
 * setOnDismissListener therefore posts OnPayCompleteEvent only when the popup closes without a
 * confirmed choice.
 */
package com.garnoza.a37e_mall.widget.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.event.OnPayCompleteEvent;
import com.garnoza.a37e_mall.util.EventBusUtils;

public class ToPaymentPopup extends PopupWindow implements View.OnClickListener {

    private Context context;

    private RadioGroup paymentGroup;
    private PaymentListener listener;
    private boolean showCurrencyRows = false;//是否显示货币支付部分
    private boolean promptDisabled = false;//为true时选中货币支付不显示提示
    private boolean dismissEventEnabled = true;//是否发送关闭事件,在确定支付后设置为false

    @SuppressLint("ClickableViewAccessibility")
    public ToPaymentPopup(Context context, String payment, boolean showRows, boolean promptDisabled, PaymentListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.showCurrencyRows = showRows;
        this.promptDisabled = promptDisabled;

        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        setWidth(outMetrics.widthPixels);
        //设置弹窗体布局
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_to_payment, null);
        setContentView(view);
        //设置弹窗占满屏幕宽
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        //设置弹窗高度自适应
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        //设置动画效果
        setAnimationStyle(R.style.select_payment_anim_style);
        //点击其他地方消失
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        // Returns true for ACTION_OUTSIDE, consuming it, and lets every other event pass on.
        setTouchInterceptor((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                return true;
            }
            return false;
        });
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.tv_to_payword).setOnClickListener(this);

        TextView orderTotal = view.findViewById(R.id.tv_currency_num);
        TextView tvPrompt = view.findViewById(R.id.tv_prompt);
        TextView tvCurrency = view.findViewById(R.id.tv_currency);
        TextView btnCurrency = view.findViewById(R.id.btn_currency);

        orderTotal.setText(String.format("¥ %s", payment));

        paymentGroup = view.findViewById(R.id.rg);
        // The hint's visibility changes only when the checked button changes, so until then it
        // keeps the layout's setting.
        paymentGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.btn_currency && !promptDisabled) {
                tvPrompt.setVisibility(View.VISIBLE);
            } else {
                tvPrompt.setVisibility(View.GONE);
            }
        });

        // Hides both the currency label and its radio button.
        if (!showRows) {
            tvCurrency.setVisibility(View.GONE);
            btnCurrency.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_to_payword:
                // Cleared before dismiss so the dismiss wrapper skips the completion event. It is
                // never set back, so no later dismiss of this instance posts the event either.
                dismissEventEnabled = false;
                dismiss();
                // With no listener the popup still closes, and only a toast is shown.
                if (listener == null) {
                    Toast.makeText(context, "功能未上线", Toast.LENGTH_SHORT).show();
                } else {
                    // This key stays when no button is checked or the checked id matches none of
                    // the four cases.
                    String payment = "alipay";
                    switch (paymentGroup.getCheckedRadioButtonId()) {
                        case R.id.btn_weixin:
                            payment = "app_wxpay";
                            break;
                        case R.id.btn_alipay:
                            payment = "alipay";
                            break;
                        case R.id.btn_currency:
                            payment = "currency";
                            break;
                        case R.id.btn_cashout:
                            payment = "account";
                            break;
                    }
                    listener.onPaymentSelected(payment);
                }
                break;
        }
    }

    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        // The event and the caller's listener are wired only through this override, so
        // OnPayCompleteEvent is posted only after some caller has set a dismiss listener, even a
        // null one.
        super.setOnDismissListener(() -> {
            if (dismissEventEnabled) {
                EventBusUtils.post(new OnPayCompleteEvent());
            }
            if (onDismissListener != null) {
                onDismissListener.onDismiss();
            }
        });
    }

    /**
     * Receives one of the four keys chosen in onClick.
     */
    public interface PaymentListener {
        void onPaymentSelected(String paymentKey);
    }
}
