package com.zalterel.utils;

import com.android.volley.VolleyError;

/**
 * Result of a VolleyUtils request. VolleyUtils calls onResult with the body and onErrorResponse
 * with the failure; by default onResult hands the body to onResponse, onResponse to onSuccess, and
 * onErrorResponse to onError, so an implementation overrides whichever step it needs.
 */
public interface ResponseCallback {

    default void onResult(Object result) {
        onResponse((String) result);
    }

    default void onResponse(String response) {
        onSuccess(response);
    }

    default void onSuccess(String response) {
    }

    default void onErrorResponse(VolleyError error) {
        onError(error);
    }

    default void onError(VolleyError error) {
    }
}
