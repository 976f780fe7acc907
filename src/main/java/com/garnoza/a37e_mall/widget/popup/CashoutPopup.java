/*
 * Shows a full-width sheet with an amount field, a live preview of that amount times 0.84, and a
 * confirm button. The confirm button passes the field text and the caller's callback to
 * CurrencyApi.businessCashout, then dismisses the sheet. The text watcher limits input to two
 * decimals and recomputes the preview on each change. The close icon only dismisses.
 */
package com.garnoza.a37e_mall.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalterel.utils.ResponseCallback;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.api.CurrencyApi;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 商户提现
 */
public class CashoutPopup extends PopupWindow implements View.OnClickListener {

    private LayoutInflater inflater;
    private View contentView;

    /**
     * Handed unchanged to CurrencyApi with each confirm.
     */
    private ResponseCallback payInfo;
    private final TextView deductionText;
    private Context context;
    private EditText amountInput;

    public CashoutPopup(Context context, ResponseCallback payInfo) {
        super(context);

        this.context = context;
        this.payInfo = payInfo;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        setWidth(outMetrics.widthPixels);
        contentView = inflater.inflate(R.layout.layout_business_to_cashout, null);
        setContentView(contentView);
        // The width taken from display metrics is replaced here by MATCH_PARENT.
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.popupWindow_anim_style);
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        // Consumes ACTION_OUTSIDE events so they go no further. Every other event passes on.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {          //如果是外面
                    return true;
                }

                return false;
            }
        });

        contentView.findViewById(R.id.iv_close)
                .setOnClickListener(this);
        contentView.findViewById(R.id.tv_complete)
                .setOnClickListener(this);
        amountInput = contentView.findViewById(R.id.et_num);
        deductionText = contentView.findViewById(R.id.tv_ture);


        amountInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String str = s.toString();
                // Empty text, or text that starts with '.', shows the fixed 16% label instead of a
                // computed amount.
                if (TextUtils.isEmpty(str) || str.substring(0, 1).equals(".")) {
                    deductionText.setText(String.valueOf("扣除让利16%"));
                } else {

                    int index = str.indexOf(".");
                    // A third decimal is cut off. For example, "12.345" (index 2, length 6, 6 - 1
                    // - 2 = 3) becomes "12.34". setText re-enters this method with the shorter
                    // text, and the return stops this pass before it parses the longer one.
                    if (index != -1) {
                        int length = str.length();
                        //保留两位小数
                        if (length - 1 - index > 2) {
                            amountInput.setText(str.substring(0, length - 1));
                            amountInput.setSelection(amountInput.getText().length());
                            return;
                        }
                    }

                    BigDecimal num = new BigDecimal(str);
                    // The factor is built from a double, so its exact value is a shade below 0.84.
                    // Rounding to 2 places with HALF_EVEN hides that: "100" gives 84.00 and
                    // "12.34" gives 10.37.
                    BigDecimal percentage = new BigDecimal(0.84);
                    BigDecimal product = num.multiply(percentage).setScale(2, RoundingMode.HALF_EVEN);
                    deductionText.setText(String.valueOf(product));
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_close:
                dismiss();
                break;

            // Sends the field text as typed, then dismisses right after the call returns.
            case R.id.tv_complete:

                CurrencyApi.getInstance()
                        .businessCashout(
                                context,
                                amountInput.getText()
                                        .toString(),
                                payInfo);

                this.dismiss();
                break;
        }

    }
}
