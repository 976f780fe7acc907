/*
 * onCreate shows message and wires the sure button, which runs the callback first and then cancels
 * the dialog; the two-argument constructor passes no callback, so the button only closes it.
 */
package com.garnoza.a37e_mall.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.garnoza.a37e_mall.R;

/**
 * One-button dialog showing message. The button closes it, after the callback if one was given.
 */
public class ConfirmDialog extends AlertDialog {

    private String message;
    private ConfirmCallback confirmCallback;

    public ConfirmDialog(Context context, String message) {
        this(context, message, null);
    }

    public ConfirmDialog(Context context, String message, ConfirmCallback confirmCallback) {
        super(context, R.style.SelectPhotoDialog);
        this.message = message;
        this.confirmCallback = confirmCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_confirm);
        TextView content = findViewById(R.id.tv_content);
        content.setText(message);
        findViewById(R.id.tv_sure).setOnClickListener(v -> {
            if (confirmCallback != null) {
                confirmCallback.onConfirm();
            }
            // cancel rather than dismiss, so an OnCancelListener set on the dialog also runs.
            cancel();
        });
    }

    public interface ConfirmCallback {
        void onConfirm();
    }
}
