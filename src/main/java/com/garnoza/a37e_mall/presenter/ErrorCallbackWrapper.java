/*
 * Adapts a Volley error callback to the payment presenter. Each network error from the payment
 * request is forwarded unchanged to onPayError, so the presenter itself can serve as the request's
 * ErrorListener.
 */
package com.garnoza.a37e_mall.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garnoza.a37e_mall.contract.WebPageContract.WebPagePresenter;

final class ErrorCallbackWrapper implements Response.ErrorListener {

    private final WebPagePresenter callback;

    private ErrorCallbackWrapper(WebPagePresenter callback) {
        this.callback = callback;
    }

    static Response.ErrorListener wrap(WebPagePresenter callback) {
        return new ErrorCallbackWrapper(callback);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        callback.onPayError(volleyError);
    }
}
