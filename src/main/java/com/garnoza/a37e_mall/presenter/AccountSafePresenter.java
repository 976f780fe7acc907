package com.garnoza.a37e_mall.presenter;

import com.garnoza.a37e_mall.activity.AccountSafeActivity;
import com.garnoza.a37e_mall.api.UserSession;

public class AccountSafePresenter {
    private AccountSafeActivity activity;

    public AccountSafePresenter(AccountSafeActivity activity) {
        this.activity = activity;
    }

    public void showAccountInfo() {
        activity.getTitleView().setText("账号安全");
        String name = UserSession.getInstance(activity.getApplicationContext()).getMemberDisplayName();
        // Positions 3 through 8 are written, so the display name must be at least nine characters
        // long; a shorter name makes the loop index past the array.
        char[] chars = name.toCharArray();

        // mask the characters at positions 3 to 8
        for (int i = 3; i < 9; i++) {
            chars[i] = '*';
        }
        name = new String(chars);

        activity.getAccountView().setText(name);
    }

}
