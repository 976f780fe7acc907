/*
 * Shows the loading layout as a dialog and can replace the text of its content view with a message
 * from the caller.
 */
package com.garnoza.a37e_mall.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.garnoza.a37e_mall.R;

public class LoadingDialog extends AlertDialog {

    private Activity activity;
    private String message;

    public LoadingDialog(Activity activity) {
        super(activity, R.style.SelectPhotoDialog);
        this.activity = activity;
    }
    public LoadingDialog(Activity activity,String message) {
        super(activity, R.style.SelectPhotoDialog);
        this.activity = activity;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_loading);
        // A null or empty message keeps the text the layout defines, which is what the
        // one-argument constructor always gets.
        if (!TextUtils.isEmpty(message)){
            TextView content = findViewById(R.id.tv_content);
            content.setText(message);
        }
    }
}
