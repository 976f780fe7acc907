/*
 * Adapts a Volley success callback to the payment presenter, forwarding each response body to
 * onPayResponse.
 */
package com.garnoza.a37e_mall.presenter;

import com.android.volley.Response;
import com.garnoza.a37e_mall.contract.WebPageContract.WebPagePresenter;

final class PayCallbackWrapper implements Response.Listener {

    private final WebPagePresenter callback;

    private PayCallbackWrapper(WebPagePresenter callback) {
        this.callback = callback;
    }

    static Response.Listener wrap(WebPagePresenter callback) {
        return new PayCallbackWrapper(callback);
    }

    @Override
    public void onResponse(Object o) {
        // The raw Listener delivers an Object, and the cast throws ClassCastException unless the
        // request yields a String.
        callback.onPayResponse((String) o);
    }
}
