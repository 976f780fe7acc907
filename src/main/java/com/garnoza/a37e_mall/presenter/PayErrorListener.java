package com.garnoza.a37e_mall.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garnoza.a37e_mall.contract.WebPageContract;

/**
 * Adapts a Volley error to the presenter's onPayError, passing the error on as is.
 */
final class PayErrorListener implements Response.ErrorListener {

    private final WebPageContract.WebPagePresenter presenter;

    private PayErrorListener(WebPageContract.WebPagePresenter presenter) {
        this.presenter = presenter;
    }

    static Response.ErrorListener of(WebPageContract.WebPagePresenter presenter) {
        return new PayErrorListener(presenter);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        presenter.onPayError(volleyError);
    }
}
