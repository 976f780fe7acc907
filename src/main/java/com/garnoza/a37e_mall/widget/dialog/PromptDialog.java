/*
 * Shows a message with confirm and cancel buttons and passes the tap to an optional callback.
 * Either button then closes the dialog through cancel, after the callback when one was given, so
 * the callback runs while the dialog is still showing.
 */
package com.garnoza.a37e_mall.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garnoza.a37e_mall.R;

public class PromptDialog extends AlertDialog implements View.OnClickListener {

    private String message;
    private SureCallback sureCallback;
    private CancelCallback cancelCallback;

    public PromptDialog(Context context, String message,
                        SureCallback sureCallback, CancelCallback cancelCallback) {
        super(context, R.style.SelectPhotoDialog);
        this.message = message;
        this.sureCallback = sureCallback;
        this.cancelCallback = cancelCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_prompt);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        TextView content = findViewById(R.id.tv_content);
        content.setText(message);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // A null callback is allowed, and the button then only closes the dialog.
                if (cancelCallback == null) {
                    cancel();
                } else {
                    cancelCallback.onCancel();
                    cancel();
                }
                break;
            case R.id.tv_sure:
                if (sureCallback == null) {
                    cancel();
                } else {
                    sureCallback.onSure();
                    cancel();
                }
                break;
        }
    }

    /**
     * One single-method callback per button, so callers can pass a lambda or null for each.
     */
    public interface CancelCallback {
        void onCancel();
    }

    public interface SureCallback {
        void onSure();
    }

}
