/*
 * Sets the title of the balance withdrawal screen, holding the activity only to reach its title
 * view.
 */
package com.garnoza.a37e_mall.presenter;

import com.garnoza.a37e_mall.activity.WithDrawDepositActivity;

public class WithdrawPresenter {

    private WithDrawDepositActivity activity;

    public WithdrawPresenter(WithDrawDepositActivity activity) {
        this.activity = activity;
    }

    public void showTitle() {
        activity.getTitleView().setText("余额提现");
    }
}
