/*
 * Shows a bottom sheet with a grid password field and opens the keyboard on it shortly after
 * construction. A complete entry goes to inputListener and the sheet is dismissed. The close icon
 * clears the entry, dismisses the sheet, and calls cancelListener. The forgot link opens
 * VerifyCodeActivity with the extra "intent" set to "setPayword" and leaves the sheet open. A flag
 * shared by the input callback and the dismiss wrapper decides whether an OnPayCompleteEvent is
 * posted when the sheet goes away.
 */
package com.garnoza.a37e_mall.widget.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.adapter.VerifyCodeActivity;
import com.garnoza.a37e_mall.event.OnPayCompleteEvent;
import com.garnoza.a37e_mall.util.EventBusUtils;
import com.garnoza.a37e_mall.util.UiHelper;
import com.garnoza.a37e_mall.widget.GridPassword;

public class PaywordPopup extends PopupWindow implements View.OnClickListener {

    private Context context;
    private LayoutInflater inflater;
    private View contentView;
    private final GridPassword passwordInput;
    private OnPaywordCancelListener cancelListener;
    /**
     * Read by the dismiss wrapper and cleared only by the input-complete callback. It is never set
     * back to true, so after one completed entry no later dismiss of this instance posts the
     * event.
     */
    private boolean notifyOnDismiss = true;

    @SuppressLint("ClickableViewAccessibility")
    public PaywordPopup(Activity activity, GridPassword.OnInputCompleteListener inputListener,
                        OnPaywordCancelListener cancelListener) {
        super(activity);

        this.context = activity;
        this.cancelListener = cancelListener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        setWidth(outMetrics.widthPixels);
        contentView = inflater.inflate(R.layout.layout_payword, null);
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.select_payment_anim_style);
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        // Returns true only for ACTION_OUTSIDE, which consumes that event. Every other touch
        // passes on.
        setTouchInterceptor((v, event) -> event.getAction() == MotionEvent.ACTION_OUTSIDE);

        contentView.findViewById(R.id.iv_payword_close).setOnClickListener(this);
        contentView.findViewById(R.id.tv_forget).setOnClickListener(this);
        passwordInput = contentView.findViewById(R.id.pswView);

        // Focus and the keyboard are deferred 200 ms through the view's message queue instead of
        // being set during construction, when the sheet is not yet shown.
        passwordInput.postDelayed(() -> {
            passwordInput.getEditText().requestFocus();
            UiHelper.showKeyboard(activity, passwordInput.getEditText());
        }, 200);

        // On full entry the password goes to inputListener and the flag is cleared before
        // dismiss(). The flag is read when the sheet is dismissed, so no pay-complete event is
        // posted for this dismiss.
        passwordInput.setOnInputCompleteListener(psw -> {
            UiHelper.hideKeyboard(activity, passwordInput.getEditText());
            inputListener.onInputComplete(psw);
            notifyOnDismiss = false;
            dismiss();
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_payword_close:
                // Clears the typed digits and hides the keyboard before dismissing. The flag is
                // still true here, so a listener set through the override also posts the
                // pay-complete event.
                passwordInput.clearPassword();
                UiHelper.hideKeyboard(context, passwordInput.getEditText());
                dismiss();
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                break;

            case R.id.tv_forget:
                // Opens the verification screen over the sheet without dismissing it, so the entry
                // and keyboard state stay as they were.
                Intent intent = new Intent(context, VerifyCodeActivity.class);
                intent.putExtra("intent", "setPayword");
                context.startActivity(intent);
                break;
        }
    }

    /**
     * On dismiss, while the flag is true, the pay-complete event is also posted, which frees the pay button.
     * The listener is always stored.
     */
    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        // The superclass holds this wrapper, not the given listener. Passing null still installs
        // the wrapper, so the event can be posted even without a caller listener.
        super.setOnDismissListener(() -> {
            if (notifyOnDismiss) {
                EventBusUtils.post(new OnPayCompleteEvent());
            }
            if (onDismissListener != null) {
                onDismissListener.onDismiss();
            }
        });
    }

    public interface OnPaywordCancelListener {
        void onCancel();
    }
}
