/*
 * Shows the verified name and ID number with most characters hidden. It prefers the values handed
 * over by the previous screen and falls back on the auth info cached in AuthRepository when they
 * are empty.
 */
package com.garnoza.a37e_mall.presenter;

import android.text.TextUtils;

import com.garnoza.a37e_mall.activity.Auth3Activity;
import com.garnoza.a37e_mall.network.AuthRepository;

public class Auth3Presenter {
    private Auth3Activity activity;

    public Auth3Presenter(Auth3Activity activity) {
        this.activity = activity;
    }

    public void showMaskedInfo() {
        activity.getTitleView().setText("身份认证");
        String trueName = TextUtils.isEmpty(activity.getTrueName()) ?
                AuthRepository.INSTANCE.getAuthInfo().getData().getTruename() : activity.getTrueName();
        // Every character except the last becomes '*'. For example, "abc" shows as "**c", a single
        // character is left as it is, and an empty name stays empty.
        char[] chars = trueName.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            chars[i] = '*';
        }
        activity.getTrueNameView().setText(new String(chars));
        String cardNumber = (activity.getCardNumber() != null &&
                !TextUtils.isEmpty(activity.getCardNumber())) ?
                activity.getCardNumber() :
                AuthRepository.INSTANCE.getAuthInfo().getData().getCard();
        char[] cardChars = cardNumber.toCharArray();
        // Masks indices 4 to 15. An 18-character ID keeps its first 4 and last 2 characters; a
        // shorter value is masked from index 4 to its end.
        for (int i = 4; i < 4 + 12 && i < cardChars.length; i++) {
            cardChars[i] = '*';
        }
        activity.getIdView().setText(new String(cardChars));
    }
}
