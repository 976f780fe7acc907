package com.garnoza.a37e_mall.presenter;

import com.android.volley.Response;
import com.garnoza.a37e_mall.contract.WebPageContract;

/**
 * Adapts a Volley success response to the presenter's onPayResponse. The response must be a
 * String, or the cast throws ClassCastException.
 */
final class PaySuccessListener implements Response.Listener {

    private final WebPageContract.WebPagePresenter presenter;

    private PaySuccessListener(WebPageContract.WebPagePresenter presenter) {
        this.presenter = presenter;
    }

    static Response.Listener of(WebPageContract.WebPagePresenter presenter) {
        return new PaySuccessListener(presenter);
    }

    @Override
    public void onResponse(Object o) {
        presenter.onPayResponse((String) o);
    }
}
