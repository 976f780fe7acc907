/*
 * A bottom popup for entering an amount to cash out from salary, showing a live figure of 0.9
 * times the entered amount. A text watcher trims the input to two decimal places and recomputes
 * the figure on each change. The complete button sends the raw text to CurrencyApi.salaryCashout
 * with the caller's callback and closes the popup at once, so any result can only reach the caller
 * through that callback. The close icon just dismisses.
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

public class SalaryToCashoutPopup extends PopupWindow implements View.OnClickListener {

    private ResponseCallback callback;
    private Context context;
    private LayoutInflater inflater;
    private View contentView;
    private EditText numberInput;
    /**
     * Shows either the computed figure or the fixed notice text, never the input itself.
     */
    private final TextView afterTaxView;

    public SalaryToCashoutPopup(Context context, ResponseCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        // The setWidth(MATCH_PARENT) call below runs later and replaces this pixel width.
        setWidth(outMetrics.widthPixels);
        contentView = inflater.inflate(R.layout.layout_salary_to_cashout, null);
        setContentView(contentView);
        //设置弹窗占满屏幕宽
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        //设置弹窗高度自适应
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        //设置动画效果
        setAnimationStyle(R.style.popupWindow_anim_style);
        //点击其他地方消失
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        // Returning true consumes ACTION_OUTSIDE touches here, and every other event goes on to
        // the popup's normal handling.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                return false;
            }
        });

        contentView.findViewById(R.id.iv_close).setOnClickListener(this);
        contentView.findViewById(R.id.tv_complete).setOnClickListener(this);

        numberInput = contentView.findViewById(R.id.et_num);
        afterTaxView = contentView.findViewById(R.id.tv_true);
        //文本输入变化监听
        numberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //文本改变之前执行
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //文本改变过程中执行
                String moneyStr = s.toString();
                //验证输入法是否为点
                if (!TextUtils.isEmpty(moneyStr) && !moneyStr.substring(0, 1).equals(".")) {
                    int index = moneyStr.indexOf(".");
                    if (index != -1) {
                        int len = moneyStr.length();//总长度
                        // With "12.345", len 6 and index 2 give three decimals, so the last
                        // character is dropped.
                        int judgment = (len - 1) - index;//判断输入金额小数点后面位数 不超过两位就过 超过两位就切割
                        if (judgment > 2) {
                            moneyStr = moneyStr.substring(0, len-1);
                            // setText runs onTextChanged again with "12.34", which passes the
                            // check and computes the figure. The return keeps this outer call from
                            // parsing the longer text.
                            numberInput.setText(moneyStr);
                            // Uses the current text length, so the cursor stays at the end.
                            numberInput.setSelection(numberInput.getText().length());
                            return;
                        }
                    }
                    // Scale 2 with HALF_EVEN rounding. "12.34" gives 11.106, shown as 11.11, and
                    // "100" gives 90.0, shown as 90.00.
                    BigDecimal f1 = new BigDecimal(moneyStr).multiply(new BigDecimal("0.9")).setScale(2, RoundingMode.HALF_EVEN);
                    String after = String.valueOf(f1);
                    afterTaxView.setText(after);
                } else {
                    String msg = "扣除个人所得税10%";
                    afterTaxView.setText(String.valueOf(msg));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                //文本改变之后执行
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_complete:
                // The amount is sent exactly as typed, not the computed figure, and dismiss runs
                // without waiting for the request.
                CurrencyApi.getInstance().salaryCashout(context, numberInput.getText().toString(), callback);
                dismiss();
                break;
        }
    }
}
