package com.garnoza.a37e_mall.tab;

/**
 * Gets the response of an identity authentication request with the name and card number sent.
 */
public interface OnAuthCreatedListener {
    void onAuthCreated(String response, String trueName, String cardNumber);
}
