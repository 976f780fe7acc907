package com.garnoza.a37e_mall.tab;

/**
 * Response of UserSession.createAuth, with the name and card number that were sent.
 */
public interface OnAuthCreatedListener {
    void onAuthSuccess(String response, String trueName, String cardNumber);
}
