package com.garnoza.a37e_mall.tab;

/**
 * Raw response of a UserSession verification request (phone change).
 */
public interface OnAuthListener {
    void onResponse(String response);
}
