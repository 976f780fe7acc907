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
        // Positions 3 through 8 are written, as far as the display name reaches;
        // a shorter name is masked only up to its last character.
        char[] chars = name.toCharArray();

        // mask the characters at positions 3 to 8
        for (int i = 3; i < 9 && i < chars.length; i++) {
            chars[i] = '*';
        }
        name = new String(chars);

        activity.getAccountView().setText(name);
    }

}
