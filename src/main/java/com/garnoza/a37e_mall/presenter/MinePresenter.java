/*
 * Drives the "mine" page behind a HeadZoomView. The constructor binds itself to the view and calls
 * init, which requires a login. onStart then makes the status bar transparent, queries the auth
 * state, loads the user-centre data and installs the scroll listener. Two pieces of state link the
 * methods: the authed flag set by loadAuthInfo decides where the auth and shop clicks lead, and
 * the user-centre response cached in UserRepository by loadUserInfo is read back in onShopClick.
 * Both results arrive asynchronously, so a click made before they arrive uses whatever state is
 * already there.
 */
package com.garnoza.a37e_mall.presenter;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.zalterel.utils.GsonUtils;
import com.zalterel.utils.LogUtils;
import com.zalterel.utils.ToastUtils;
import com.zalterel.utils.WidgetUtils;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.Auth1Activity;
import com.garnoza.a37e_mall.activity.Auth3Activity;
import com.garnoza.a37e_mall.activity.CreateShopActivity;
import com.garnoza.a37e_mall.activity.CreateShopWaitActivity;
import com.garnoza.a37e_mall.activity.MineBalanceActivity;
import com.garnoza.a37e_mall.activity.MineShopActivity;
import com.garnoza.a37e_mall.activity.UserInfoActivity;
import com.garnoza.a37e_mall.contract.HeadZoomContract.HeadZoomPresenter;
import com.garnoza.a37e_mall.contract.HeadZoomContract.HeadZoomView;
import com.garnoza.a37e_mall.network.AuthRepository;
import com.garnoza.a37e_mall.network.UserRepository;
import com.garnoza.a37e_mall.model.bean2.CenterBean;
import com.garnoza.a37e_mall.util.UiHelper;

public class MinePresenter implements HeadZoomPresenter {

    private HeadZoomView view;
    /**
     * Becomes true only when the auth status is "0" or "1". Once it is true, loadAuthInfo skips
     * the request on later onStart calls.
     */
    private boolean authed = false;  // 是否已通过实名认证
    /**
     * These three measurements are filled in by the runnable posted in setupScrollListener and
     * stay 0 until it runs.
     */
    private float statusBarHeight;
    private float statusBarAddToolbarHeight;
    private int headerHeight;
    /**
     * Created without a Looper argument, so it posts to the Looper of the thread that builds the
     * presenter.
     */
    private Handler handler = new Handler();
    /**
     * When true, onMineShopClick adds an "isMicro" extra to the shop intent.
     */
    private boolean isMicro = false;

    public MinePresenter(HeadZoomView view) {
        this.view = view;
        this.view.setPresenter(this);
        // Calling init here means the login check already runs when the presenter is constructed.
        this.init();
    }

    @Override
    public void init() {
        LoginChecker.getInstance(view.getContext()).requireLogin(view.getHostActivity());
    }

    @Override
    public void onStart() {
        WidgetUtils.setTransparentStatusBar(view.getHostActivity());
        loadAuthInfo();
        loadUserInfo();
        setupScrollListener();
    }

    private void setupScrollListener() {

        // 头部透明度随滚动距离变化

        handler.post(() -> {
            // The reads are posted so they run after the current work on the handler's queue.
            // Until they run all three values are 0, so the threshold is 0: any scroll sets the
            // alpha to 1 and hides the title.
            headerHeight = view.getHeaderHeight();
            statusBarHeight = view.getHostActivity().getResources().getDimension(R.dimen.statusbarheight);
            statusBarAddToolbarHeight = view.getHostActivity().getResources().getDimension(R.dimen.statusbaraddtoolbar);
        });

        // The title rule uses two thirds of the same threshold. With the example values that is
        // about 226.7: below it the title and normal setting icon show, and from there on the
        // title hides and the black icon shows.
        view.setOnScrollListener((scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Example: headerHeight 600, status bar 60, status bar plus toolbar 200 gives a
            // threshold of 340. At scrollY 170 the alpha is 170/600 ≈ 0.28, and from 340 on it is
            // 1.
            if (scrollY < (headerHeight - statusBarHeight - statusBarAddToolbarHeight)) {
                // 平均算法
                view.setHeaderAlpha((float) scrollY / headerHeight);
            } else {
                view.setHeaderAlpha(1);
            }
            // 2/3越界算法
            if (scrollY < (headerHeight - statusBarHeight - statusBarAddToolbarHeight) * 2.0f / 3) {
                view.showTitle();
                view.showSettingIcon();
            } else {
                view.hideTitle();
                view.showBlackSettingIcon();
            }
        });
    }

    @Override
    public void onAuthClick() {
        // Uses the cached flag, so before the auth query returns, the click always opens
        // Auth1Activity.
        if (authed) {
            view.getHostActivity().startActivity(new Intent(view.getHostActivity(), Auth3Activity.class));
        } else {
            view.getHostActivity().startActivity(new Intent(view.getHostActivity(), Auth1Activity.class));
        }
    }

    @Override
    public void onAvatarClick() {
        // Started with request code 18, so the result goes to the host activity's
        // onActivityResult.
        view.getHostActivity().startActivityForResult(new Intent(view.getHostActivity().getApplicationContext(), UserInfoActivity.class), 18);
    }

    @Override
    public boolean isLoggedIn() {
        return UserRepository.INSTANCE.isLoggedIn(view.getContext());
    }

    private void loadUserInfo() {
        // A code other than 1 clears the page and logs the user out. A code of 1 caches the
        // response for onShopClick and fills the page.
        UserRepository.INSTANCE.fetchUserCenter().subscribe(response -> {
            GsonUtils.toJson(response);
            if (response.getCode() != 1) {
                clearUserInfo();
                UserRepository.INSTANCE.logout(view.getContext());
            } else {
                // 缓存我的界面的数据
                UserRepository.INSTANCE.setUserCenter(response);

                CenterBean.DataBean data = response.getData();
                updateUserInfo(data);
            }
        }, error -> {//请求失败
            LogUtils.logMessage(error.getMessage());
            // A failed request clears the page but, unlike a non-1 code, does not log out.
            clearUserInfo();
        });
    }

    private void updateUserInfo(CenterBean.DataBean data) {
        // 我的头像

        view.showLoginUi();
        view.setLoginBackground();
        // TextUtils.isEmpty treats null and "" alike, so either one shows the default avatar.
        if (!TextUtils.isEmpty(data.getAvatar())) {
            view.loadAvatar(data.getAvatar());
        } else {
            // 默认头像
            view.setDefaultAvatar();
        }
        // 我的昵称
        if (!TextUtils.isEmpty(data.getNickName())) {
            // Falls back to the member name when there is no nickname.
            view.setNick(data.getNickName());
        } else {
            view.setNick(data.getMemberName());
        }
        // 我的级别
        String level = data.getLevel();
        view.setLevel(level);
        view.setLevelName(data.getLevelName());

        // 关注的商品/关注的Merchants
        view.setFollowGoodsNum(data.getFollowGoodsTotal());
        view.setFollowStoreNum(data.getFollowStoreTotal());
        // 我的消息
        view.setMsgNum(data.getMessageTotal());

        // The counts are compared as strings: exactly "0" hides the badge, and any other value
        // shows it with that text. The same rule applies to the three badges below.
        if (!"0".equals(data.getWaitPayment())) {
            view.showUnpayBadge();
            view.setUnpayNum(data.getWaitPayment());
        } else {
            view.hideUnpayBadge();
        }
        if (!"0".equals(data.getWaitDelivery())) {
            view.showUndeliverBadge();
            view.setUndeliverNum(data.getWaitDelivery());
        } else {
            view.hideUndeliverBadge();
        }
        if (!"0".equals(data.getWaitTake())) {
            view.showUnreceiveBadge();
            view.setUnreceiveNum(data.getWaitTake());
        } else {
            view.hideUnreceiveBadge();
        }
        if (!"0".equals(data.getWaitAppraise())) {
            view.showUnappraiseBadge();
            view.setUnappraiseNum(data.getWaitAppraise());
        } else {
            view.hideUnappraiseBadge();
        }
        view.setCurrency(data.getCurrency());
        view.setCurrencyScale(data.getCurrencyScale());
        view.setCurrencyValue(data.getCurrencyValue());

        // 我的工厂入口
        if (level.equals("7")) {
            // Level "7" shows the area manager entry and level "8" the custom manager entry; every
            // other level hides both.
            view.showAreaManagerOnly();
        }
        // 我的经销商入口
        if (level.equals("8")) {
            view.showCustomManagerOnly();
        }

        if (!level.equals("7") && !level.equals("8")) {
            view.hideManagers();
        }

        // 根据开店状态切换店铺入口
        switch (data.getIsStore()) {
            case -3:
            case -2:
            case -1:
            case 0:
                view.showCreateShop();
                view.hideMineShop();
                break;
            // 已开店
            case 1:
                view.hideCreateShop();
                view.showMineShop();
                break;
        }
        LogUtils.logWithTag("updateLoginUI", "更新我的界面");
    }

    /**
     * Resets the page to its logged-out look, with "--" for the counts and currency values and
     * every badge and entry hidden.
     */
    private void clearUserInfo() {
        view.setDefaultBackground();
        view.setDefaultAvatar();
        view.showUnloginUi();
        view.setFollowGoodsNum("--");
        view.setFollowStoreNum("--");
        view.setMsgNum("--");
        view.hideUnpayBadge();
        view.setUnpayNum("");
        view.hideUndeliverBadge();
        view.setUndeliverNum("");
        view.hideUnreceiveBadge();
        view.setUnreceiveNum("");
        view.hideUnappraiseBadge();
        view.setUnappraiseNum("");
        view.setCurrency("--");
        view.setCurrencyScale("--");
        view.setCurrencyValue("--");
        view.hideManagers();
        view.hideMineShop();
        view.hideCreateShop();
    }

    private void loadAuthInfo() {
        // 未认证过再去查询认证信息
        if (!authed) {
            // A code of 1 with status "0" or "1" marks the user as authed and caches the response;
            // any other status or code clears the cache. A failed request only logs, so authed
            // stays false and the next onStart asks again.
            AuthRepository.INSTANCE.fetchAuthInfo().subscribe(response -> {
                GsonUtils.toJson(response);
                if (response.getCode() != 1) {
                    authed = false;
                    AuthRepository.INSTANCE.clearAuthInfo();
                } else {
                    if (response.getData().getStatus().equals("0") || response.getData().getStatus().equals("1")) {
                        authed = true;
                        AuthRepository.INSTANCE.setAuthInfo(response);
                    }
                    else {
                        authed = false;
                        AuthRepository.INSTANCE.clearAuthInfo();
                    }
                }
            }, error -> {//请求失败
                LogUtils.logMessage(error.getMessage());
            });
        }
    }

    @Override
    public void onBalanceClick() {
        // 余额
        Intent intent = new Intent(view.getHostActivity(), MineBalanceActivity.class);
        view.getHostActivity().startActivity(intent);
    }

    @Override
    public void onShopClick() {
        // 已认证过
        if (authed) {
            // Reads the cached user-centre data from loadUserInfo. Unlike the page entry, state -1
            // opens the waiting screen instead of the create-shop form. State 1 only shows a 1000
            // ms toast, and any other value does nothing.
            switch (UserRepository.INSTANCE.getUserCenter().getData().getIsStore()) {
                case -3:
                case -2:
                case 0:
                    view.getHostActivity().startActivity(new Intent(view.getHostActivity(), CreateShopActivity.class));
                    break;
                // 审核中
                case -1:
                    view.getHostActivity().startActivity(new Intent(view.getHostActivity(), CreateShopWaitActivity.class));
                    break;
                // 已开店
                case 1:
                    ToastUtils.showToast(view.getContext(), "已申请门店成功，不再需要申请", 1000L);
                    break;
            }
        }
        // 未通过认证
        else {
            // 提示是否先要进行认证?
            UiHelper.showMessageDialog(
                    view.getHostActivity(),
                    "请先完成身份认证!",
                    () -> view.getHostActivity().startActivity(new Intent(view.getHostActivity(), Auth1Activity.class))
            );
        }
    }

    @Override
    public void onMineShopClick() {
        // Opens the own-shop screen, adding the "isMicro" flag only when it is set.
        Intent intent = new Intent(view.getHostActivity(), MineShopActivity.class);
        if (isMicro) {
            intent.putExtra("isMicro", true);
        }
        view.getHostActivity().startActivity(intent);
    }
}
