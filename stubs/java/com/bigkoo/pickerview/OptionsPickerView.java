/*
 * Stand-in for com.bigkoo.pickerview.OptionsPickerView (Android-PickerView 3.x, not served here):
 * a dialog with one wheel of the given items; confirming hands the chosen index to the listener.
 * Called members only.
 */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

public class OptionsPickerView {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private List<?> items;
    private NumberPicker wheel;
    private AlertDialog dialog;

    private OptionsPickerView(Builder builder) {
        context = builder.context;
        listener = builder.listener;
    }

    public void setPicker(List<?> optionsItems) {
        items = optionsItems;
    }

    /**
     * This stub shows a NumberPicker in an AlertDialog where the library shows its own wheel view.
     * Each label here is String.valueOf of the item, whereas the library shows getPickerViewText()
     * for items that implement IPickerViewData.
     */
    public void show() {
        wheel = new NumberPicker(context);
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(labels.length - 1, 0));
        wheel.setDisplayedValues(labels.length == 0 ? null : labels);
        wheel.setWrapSelectorWheel(false);
        dialog = new AlertDialog.Builder(context)
                .setView(wheel)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> {
                    if (listener != null && !items.isEmpty()) {
                        listener.onOptionsSelect(wheel.getValue(), 0, 0,
                                dialog.getButton(AlertDialog.BUTTON_POSITIVE));
                    }
                })
                .create();
        dialog.show();
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private boolean isDialog;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** The picker always opens in its own dialog window here. */
        public Builder isDialog(boolean isDialog) {
            this.isDialog = isDialog;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
