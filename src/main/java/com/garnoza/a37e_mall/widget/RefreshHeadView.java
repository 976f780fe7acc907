package com.garnoza.a37e_mall.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Header that XRefreshView shows above a list while it is pulled down and while it refreshes.
 */
public class RefreshHeadView extends TextView {

    public RefreshHeadView(Context context) {
        super(context);
        int padding = (int) (15 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        setText("正在刷新…");
    }
}
