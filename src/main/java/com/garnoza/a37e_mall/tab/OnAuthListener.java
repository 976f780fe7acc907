package com.garnoza.a37e_mall.tab;

/**
 * Gets the raw response of a phone change request.
 */
public interface OnAuthListener {
    void onResponse(String response);
}
