/*
 * Handles the feedback form. init collects five category tabs in a fixed order and marks the last
 * one selected, and selectTab keeps exactly one tab selected and remembers its index. submit sends
 * the text, the selected tab's label as the category and the phone number, and closes the screen
 * when the server returns code 1. selectTab and submit index into tabs, so init has to run first.
 */
package com.garnoza.a37e_mall.presenter;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalterel.utils.GsonUtils;
import com.garnoza.a37e_mall.activity.SuggestActivity;
import com.garnoza.a37e_mall.api.SuggestApi;
import com.garnoza.a37e_mall.bean.SimpleBean;
import com.garnoza.a37e_mall.net.NetworkCallback;

import java.util.ArrayList;
import java.util.List;

public class SuggestPresenter {
    private SuggestActivity activity;

    /**
     * Starts at 4, the last tab, which matches tvOther being marked selected in init.
     */
    private int selectedIndex = 4;
    private List<TextView> tabs = new ArrayList<>();

    public SuggestPresenter(SuggestActivity activity) {
        this.activity = activity;
    }

    public void init() {
        activity.getTvTitle().setText("意见反馈");
        activity.getTvOther().setSelected(true);

        TextView tvErrorSofe = activity.getTvErrorSofe();
        TextView tvErrorWl = activity.getTvErrorWl();
        TextView tvErrorGoods = activity.getTvErrorGoods();
        TextView tvErrorThh = activity.getTvErrorThh();
        TextView tvOther = activity.getTvOther();

        // The order of these adds fixes the index each tab gets in selectTab and submit.
        tabs.add(tvErrorSofe);
        tabs.add(tvErrorWl);
        tabs.add(tvErrorGoods);
        tabs.add(tvErrorThh);
        tabs.add(tvOther);
    }

    public void selectTab(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        selectOnly(selectedIndex, tabs.get(0), tabs.get(1),
                tabs.get(2), tabs.get(3), tabs.get(4));
    }

    /**
     * Selects views[selectedIndex] and deselects the rest; for example, index 2 of 5 selects only
     * the third view, and an index outside the array leaves all of them deselected.
     */
    public void selectOnly(int selectedIndex, View... views) {
        for (int i = 0, size = views.length; i < size; i++) {
            if (i != selectedIndex) {
                views[i].setSelected(false);
            } else {
                views[i].setSelected(true);
            }
        }
    }

    public void submit() {
        SuggestApi suggestApi = new SuggestApi();
        // The category sent is the label text of the currently selected tab, not its index.
        suggestApi.createSuggest(activity.getApplicationContext(),
                activity.getEtSuggest().getText().toString(),
                tabs.get(selectedIndex).getText().toString(),
                activity.getEtPhone().getText().toString(),
                new NetworkCallback(activity) {
                    @Override
                    public void onSuccess(String response) {
                        SimpleBean simpleBean = GsonUtils.fromJson(response,
                                SimpleBean.class);
                        // Only code 1 shows the message and closes the screen; other codes are not
                        // handled in this method.
                        if (simpleBean.getCode() == 1) {
                            Toast.makeText(activity.getApplicationContext(),
                                    simpleBean.getMsg(), Toast.LENGTH_SHORT).show();
                            activity.finish();
                        }
                    }
                });
    }
}
