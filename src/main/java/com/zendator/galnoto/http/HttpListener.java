package com.zendator.galnoto.http;

/**
 * Every request ends in exactly one of these callbacks.
 */
public interface HttpListener<T> {
    void requestSuccess(T t);

    void requestFailed(int code, String msg);
}
