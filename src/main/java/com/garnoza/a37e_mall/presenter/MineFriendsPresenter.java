/*
 * Sets up a two-tab friends screen and offers two on-demand actions. init requires a login through
 * LoginChecker and then binds a fragment pager adapter to the ViewPager and TabLayout. loadInviter
 * fetches the inviter info and shows its account value. loadCommission opens a popup through
 * UiHelper, whose callback shows the server message in a dialog.
 */
package com.garnoza.a37e_mall.presenter;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.android.volley.VolleyError;
import com.zalterel.utils.GsonUtils;
import com.zalterel.utils.LogUtils;
import com.zalterel.utils.ResponseCallback;
import com.garnoza.a37e_mall.activity.MineFriendsActivity;
import com.garnoza.a37e_mall.adapter.MineFreindsVPAdapter;
import com.garnoza.a37e_mall.bean.InviterBean;
import com.garnoza.a37e_mall.bean.SimpleBean;
import com.garnoza.a37e_mall.net.NetworkCallback;
import com.garnoza.a37e_mall.api.UserSession;
import com.garnoza.a37e_mall.util.UiHelper;

public class MineFriendsPresenter {

    private Context context;

    private MineFriendsActivity activity;

    public MineFriendsPresenter(MineFriendsActivity activity) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
    }

    public void init() {
        LoginChecker.getInstance(activity.getApplicationContext()).requireLogin(activity);
        setupViewPager();
    }

    private void setupViewPager() {
        ViewPager viewPager = activity.getViewPager();
        TabLayout tabLayout = activity.getTabLayout();
        viewPager.setAdapter(new MineFreindsVPAdapter(activity.getSupportFragmentManager()));
        // setupWithViewPager builds the tabs from the adapter's pages, so it must come after
        // setAdapter. The two getTabAt calls below rely on the adapter supplying at least two
        // pages.
        tabLayout.setupWithViewPager(activity.getViewPager());
        // The titles are set after setupWithViewPager because that call rebuilds the tabs and
        // would replace any earlier text.
        tabLayout.getTabAt(0).setText("我的好友"); //设置标题
        tabLayout.getTabAt(1).setText("奖励详情");
    }

    public void loadInviter() {
        // The account from the response data goes into the invite currency text; there is no error
        // handling beyond what NetworkCallback does.
        UserSession.getInstanceNoContext().getInviterInfo(activity.getApplicationContext(), "1", "0", new NetworkCallback(activity) {
            @Override
            public void onSuccess(String s) {
                InviterBean bean = GsonUtils.fromJson(s, InviterBean.class);
                String account = bean.getData().getAccount();
                activity.getInviteCurrencyText().setText(account);
            }
        });
    }

    public void loadCommission() {
        UiHelper.showCommissionPopup(activity, activity.getRootLayout(), new ResponseCallback() {
            @Override
            public void onError(VolleyError error) {
                // A failed request is only logged, and nothing changes on screen.
                LogUtils.logVolleyError(error);
            }

            @Override
            public void onResponse(String response) {
                LogUtils.logWithTag("showCommitionToCurrentPopupAtLocation", response);
                SimpleBean bean = GsonUtils.fromJson(response, SimpleBean.class);
                // The server message is shown in a dialog whatever its code, and only while the
                // context field is set.
                if (context != null) UiHelper.showInputDialog(activity, bean.getMsg());
            }
        });
    }
}
