/*
 * Shows currency present records as rows with a text progress bar and a date. Row 0 gets a
 * highlighted style: wider custom padding, a different progress drawable and white text. Every
 * other row restores the padding captured when its view was bound and uses the other drawable with
 * red and gray text. Both branches set padding, drawable and colors, because a recycled view would
 * otherwise keep the look of whichever position it showed last.
 */
package com.garnoza.a37e_mall.adapter;

import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.zalterel.utils.WidgetUtils;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.bean.CurrencyPresentBean;
import com.garnoza.a37e_mall.widget.TextProgressBar;

public class CurrencyPresentAdapter extends kale.adapter.CommonAdapter {
    public CurrencyPresentAdapter() {
        // Starts with null data and passes 1 to the base class. createItem ignores its type
        // argument, so every row uses PresentItemHolder.
        super(null, 1);
    }

    @NonNull
    @Override
    public kale.adapter.item.AdapterItem createItem(Object type) {
        return new PresentItemHolder();
    }

    class PresentItemHolder implements kale.adapter.item.AdapterItem<CurrencyPresentBean.DataBean.ListBean> {
        private TextProgressBar progressBar;
        private TextView dateText;
        private View rootView;
        /**
         * These four paddings are read from the freshly inflated layout in bindViews, before
         * handleData can change them. They let a recycled view that once showed row 0 return to
         * its normal spacing.
         */
        private int defaultPaddingLeft;
        private int defaultPaddingTop;
        private int defaultPaddingRight;
        private int defaultPaddingBottom;

        @Override
        public int getLayoutResId() {
            return R.layout.layout_bill_send;
        }

        @Override
        public void bindViews(View view) {
            rootView = view;
            defaultPaddingLeft = view.getPaddingLeft();
            defaultPaddingTop = view.getPaddingTop();
            defaultPaddingRight = view.getPaddingRight();
            defaultPaddingBottom = view.getPaddingBottom();
            progressBar = view.findViewById(R.id.pb);
            dateText = view.findViewById(R.id.tv_date);
        }

        @Override
        public void setViews() {

        }

        @Override
        public void handleData(CurrencyPresentBean.DataBean.ListBean data, int position) {
            // The int cast drops any fraction, so a percent of 42.9 fills the bar to 42.
            progressBar.setProgress((int) data.getPercent());
            progressBar.setText(data.getValue());
            dateText.setText(data.getDate());
            Resources resources = progressBar.getContext().getResources();
            // The first row's padding is 16dp left and right, 5dp top and 0 bottom, converted to
            // pixels. With density 2.0 that is 32, 10, 32 and 0 px. The int cast truncates
            // fractional results.
            if (position == 0) {

                float density = WidgetUtils.getDensity(rootView.getContext());
                rootView.setPadding((int) (16 * density), (int) (5 * density), (int) (16 * density), 0);
                // The getDrawable overload that takes a Theme exists from API 21, and the getColor
                // overload from API 23. Older devices fall back to the single-argument forms.
                if (Build.VERSION.SDK_INT < 21) {
                    progressBar.setProgressDrawable(resources.getDrawable(R.drawable.list_horizontal_progressbar_bill));
                } else {
                    progressBar.setProgressDrawable(resources.getDrawable(R.drawable.list_horizontal_progressbar_bill, null));
                }
                if (Build.VERSION.SDK_INT < 23) {
                    progressBar.setTextColor(resources.getColor(R.color.white));
                    dateText.setTextColor(resources.getColor(R.color.white));
                } else {
                    progressBar.setTextColor(resources.getColor(R.color.white, null));
                    dateText.setTextColor(resources.getColor(R.color.white, null));
                }
            } else {
                // Restores the padding recorded in bindViews, undoing any first-row padding left
                // on a reused view.
                rootView.setPadding(defaultPaddingLeft, defaultPaddingTop, defaultPaddingRight, defaultPaddingBottom);
                if (Build.VERSION.SDK_INT < 21) {
                    progressBar.setProgressDrawable(resources.getDrawable(R.drawable.list_horizontal_progressbar_bill_other));
                } else {
                    progressBar.setProgressDrawable(resources.getDrawable(R.drawable.list_horizontal_progressbar_bill_other, null));
                }
                if (Build.VERSION.SDK_INT < 23) {
                    progressBar.setTextColor(resources.getColor(R.color.red));
                    dateText.setTextColor(resources.getColor(R.color.textGray));
                } else {
                    progressBar.setTextColor(resources.getColor(R.color.red, null));
                    dateText.setTextColor(resources.getColor(R.color.textGray, null));
                }
            }
        }
    }
}
