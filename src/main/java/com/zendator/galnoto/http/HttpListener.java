package com.zendator.galnoto.http;

/**
 * Every request ends in exactly one of these callbacks. A listener is the HttpCallback that
 * requests take: onSuccess and onFailure go on to requestSuccess and requestFailed.
 */
public interface HttpListener<T> extends HttpCallback<T> {
    void requestSuccess(T t);

    void requestFailed(int code, String msg);

    @Override
    default void onSuccess(T t) {
        requestSuccess(t);
    }

    @Override
    default void onFailure(int code, String msg) {
        requestFailed(code, msg);
    }
}
