/*
 * Lays out an EditText that takes the spare width and a tap target to its right. The shown flag
 * picks the transformation: refresh applies it, sets the switch label and moves the cursor to the
 * end, and the switch flips the flag and calls refresh. The constructor calls refresh once, so the
 * field starts masked with the matching label.
 */
package com.garnoza.a37e_mall.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Password field with a switch beside it that shows or hides what was typed.
 */
public class PassWordEditText extends LinearLayout {

    private final EditText editText;
    private final TextView toggle;
    /**
     * False by default, so input starts masked.
     */
    private boolean shown;

    public PassWordEditText(Context context) {
        this(context, null);
    }

    public PassWordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setBackgroundColor(Color.TRANSPARENT);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        toggle = new TextView(context);
        // 8 dp turned into pixels for the current screen density.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        toggle.setPadding(padding, padding, padding, padding);
        toggle.setTextColor(Color.GRAY);
        toggle.setOnClickListener(v -> {
            shown = !shown;
            refresh();
        });
        addView(toggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        refresh();
    }

    public EditText getEditText() {
        return editText;
    }

    public Editable getText() {
        return editText.getText();
    }

    public String getPassWord() {
        return editText.getText().toString();
    }

    /**
     * Applies the shown or hidden state again, e.g. after the input type was changed, which drops
     * the masking; the cursor stays at the end.
     */
    public void refresh() {
        editText.setTransformationMethod(shown ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        // Changing the transformation can move the cursor, so it is put back after the last
        // character.
        editText.setSelection(editText.getText().length());
        toggle.setText(shown ? "隐藏" : "显示");
    }
}
