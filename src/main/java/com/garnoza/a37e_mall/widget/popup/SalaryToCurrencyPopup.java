/*
 * A bottom popup with one amount field. When the complete button is tapped, its text goes to
 * CurrencyApi.salaryCashoutCopy together with the callback given at construction. The setup
 * matches the cash-out popup: full screen width, wrap-content height, animated, and focusable so
 * the field can take input. There is no live calculation or input trimming here, and the close
 * icon only dismisses.
 */
package com.garnoza.a37e_mall.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.zalterel.utils.ResponseCallback;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.api.CurrencyApi;

public class SalaryToCurrencyPopup extends PopupWindow implements View.OnClickListener {

    private ResponseCallback callback;
    private Context context;
    private LayoutInflater inflater;
    private View contentView;
    private EditText numberInput;

    public SalaryToCurrencyPopup(Context context, ResponseCallback callback) {
        super(context);
        this.callback = callback;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        // The MATCH_PARENT width set after inflation overrides this pixel width.
        setWidth(outMetrics.widthPixels);
        contentView = inflater.inflate(R.layout.layout_salary_to_currency, null);
        setContentView(contentView);
        //设置弹窗占满屏幕宽
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        //设置弹窗高度自适应
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        //设置动画效果
        setAnimationStyle(R.style.popupWindow_anim_style);
        //点击其他地方消失
        setBackgroundDrawable(new ColorDrawable());
        // Focusable lets the EditText inside the popup receive keyboard input.
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        // Returns true, consuming the event, only for ACTION_OUTSIDE.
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
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_complete:
                // The raw text, even empty, is passed on unchecked, and dismiss follows
                // immediately.
                CurrencyApi.getInstance().salaryCashoutCopy(context, numberInput.getText().toString(), callback);
                dismiss();
                break;
        }
    }
}
