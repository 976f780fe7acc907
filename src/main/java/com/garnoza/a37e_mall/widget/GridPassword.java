/*
 * Stacks two layers in a FrameLayout: a hidden number EditText underneath and a row of six equal
 * boxes drawn over it. Digits go into the EditText, capped at six by a length filter, and its
 * watcher redraws every box after each change, a dot where a digit exists and blank after it, then
 * calls the listener whenever the length reaches six. Because the row lies on top and takes the
 * taps, its click handler focuses the field and asks for the keyboard.
 */
package com.garnoza.a37e_mall.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnoza.a37e_mall.tab.SimpleTextWatcher;

/**
 * Six-digit payment password input: a row of boxes that show a dot for each digit typed into a
 * hidden number field. When the sixth digit is typed the whole password goes to the listener.
 */
public class GridPassword extends FrameLayout {

    private static final int LENGTH = 6;

    private final EditText editText;
    private final TextView[] boxes = new TextView[LENGTH];
    private OnInputCompleteListener onInputCompleteListener;

    public GridPassword(Context context) {
        this(context, null);
    }

    public GridPassword(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The filter drops typing past six digits, so the text never exceeds LENGTH.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        editText.setCursorVisible(false);
        // Transparent text and no cursor keep the typed digits invisible; only the boxes show
        // progress.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setBackgroundColor(Color.TRANSPARENT);
        // Added first, so the row added after it is drawn on top.
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout row = new LinearLayout(context);
        GradientDrawable border = new GradientDrawable();
        border.setStroke(1, Color.LTGRAY);
        border.setColor(Color.WHITE);
        for (int i = 0; i < LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.BLACK);
            box.setTextSize(20);
            // Each box gets its own copy of the border drawable instead of one shared instance.
            box.setBackground(border.getConstantState().newDrawable());
            boxes[i] = box;
            // Zero width with weight 1 splits the row's width equally among the six boxes.
            row.addView(box, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Taps on the boxes reach the hidden field, so the keyboard opens for it.
        row.setOnClickListener(v -> {
            focusInput();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Every box is redrawn, so deletions clear too: with three digits, boxes 0 to 2
                // show a dot and 3 to 5 are blank.
                for (int i = 0; i < LENGTH; i++) {
                    boxes[i].setText(i < s.length() ? "●" : "");
                }
                // Fires on every change that leaves six digits, text set from code included;
                // clearPassword empties the field without calling it.
                if (s.length() == LENGTH && onInputCompleteListener != null) {
                    onInputCompleteListener.onInputComplete(s.toString());
                }
            }
        });
    }

    public EditText getEditText() {
        return editText;
    }

    public String getPassWord() {
        return editText.getText().toString();
    }

    public void clearPassword() {
        editText.setText("");
    }

    public void focusInput() {
        editText.requestFocus();
    }

    public void setOnInputCompleteListener(OnInputCompleteListener listener) {
        onInputCompleteListener = listener;
    }

    public interface OnInputCompleteListener {
        void onInputComplete(String password);
    }
}
