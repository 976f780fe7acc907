/*
 * Shows a full-width sheet with an amount field. Its confirm button passes the typed text and the
 * caller's callback to CurrencyApi.commissionCurrency, then dismisses the sheet; the close icon
 * only dismisses. Unlike the cashout and business currency sheets in this package, this one sets
 * no background drawable.
 */
package com.garnoza.a37e_mall.widget.popup;

import android.content.Context;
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

public class CommitionCurrencyPopup extends PopupWindow implements View.OnClickListener {

    private Context context;
    private LayoutInflater inflater;
    private View contentView;

    /**
     * Passed unchanged to CurrencyApi on confirm.
     */
    private ResponseCallback payInfo;
    private EditText amountInput;

    public CommitionCurrencyPopup(Context context, ResponseCallback payInfo){
        super(context);

        this.payInfo = payInfo;
        this.context = context;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        setWidth(outMetrics.widthPixels);
        contentView = inflater.inflate(R.layout.layout_commition_to_currency, null);
        setContentView(contentView);
        // The pixel width set just above is replaced by MATCH_PARENT once the content view is in
        // place.
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.popupWindow_anim_style);
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        // Consumes ACTION_OUTSIDE events so they go no further. Other touches pass on.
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
        // Read only when confirm is tapped, so its text at that moment is what gets sent.
        amountInput = contentView.findViewById(R.id.et_num);
    }

    @Override
    public void onClick(View v) {
        // Only the close and confirm views are registered, so these are the only ids that reach
        // this switch.
        switch (v.getId()) {

            case R.id.iv_close:
                this.dismiss();
                break;

            // The text is passed as typed, so empty input is sent as an empty string. The sheet is
            // dismissed right after the call returns.
            case R.id.tv_complete:
                CurrencyApi.getInstance();
                CurrencyApi
                        .commissionCurrency(
                                context,
                                amountInput.getText()
                                        .toString(),
                                payInfo);

                this.dismiss();
                break;
        }
    }
}
