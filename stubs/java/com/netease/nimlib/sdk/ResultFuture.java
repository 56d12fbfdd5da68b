/* Stand-in for the NetEase IM SDK (com.netease.nimlib), which the registry does not serve at the
 * version the app calls: only the members the app calls, kept in memory on this device. */
package com.netease.nimlib.sdk;

/** A call that has already finished: the callback hears its result as soon as it is set. */
public final class ResultFuture<T> implements AbortableFuture<T> {
    private final T result;
    private final int code;
    private final Throwable exception;

    private ResultFuture(T result, int code, Throwable exception) {
        this.result = result;
        this.code = code;
        this.exception = exception;
    }

    public static <T> ResultFuture<T> success(T result) {
        return new ResultFuture<>(result, 200, null);
    }

    public static <T> ResultFuture<T> failure(int code) {
        return new ResultFuture<>(null, code, null);
    }

    public static <T> ResultFuture<T> error(Throwable exception) {
        return new ResultFuture<>(null, 1000, exception);
    }

    @Override
    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        if (exception != null) {
            callback.onException(exception);
        } else if (code == 200) {
            callback.onSuccess(result);
        } else {
            callback.onFailed(code);
        }
    }

    @Override
    public boolean abort() {
        return false;
    }
}
