/*
 * Reports a call's cancellation, failure, raw response or success body.
 */
package com.zendator.core.network.internal;

public interface NetworkCallback {
    void onCancel();

    void onFailure(int code, String message);

    void onResponse(int code, String body);

    void onSuccess(String body);
}
