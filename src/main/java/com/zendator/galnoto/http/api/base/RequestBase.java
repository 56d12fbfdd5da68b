package com.zendator.galnoto.http.api.base;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.zendator.core.network.NetworkProviders;
import com.zendator.galnoto.GalnoToApplication;
import com.zendator.galnoto.base.BaseBean;
import com.zendator.galnoto.http.HttpCallback;
import com.zendator.galnoto.http.HttpRequestManager;

import app.network.RequestCallback2;
import app.source.UrlSource;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base of the signed JSON requests sent through HttpRequestManager. The engine answers on its own
 * thread, where the hooks run; subclasses post their result to the callback through handler. A
 * reply counts as a success only with HTTP 200 and success=true; the whole body then goes to
 * onSuccess, and on through onResponse, parseResponse and handleResponse, of which a subclass
 * overrides one. A failure goes through handleFailure, onRequestError, handleError and onError in
 * the same way, and the body through getParams, buildParams, params and getHeaders.
 */
public abstract class RequestBase implements RequestCallback2 {

    private static final String NETWORK_TIP = "哎呀，网络貌似有点差~";

    protected final String tag;

    protected HttpCallback<Object> callback;

    protected final Handler handler = new Handler(Looper.getMainLooper());

    /** handler, under the name that some requests use. */
    protected final Handler mHandler = handler;

    /** Stops the same instance from being sent twice at once. */
    private final AtomicBoolean running = new AtomicBoolean(false);

    private long minDelayMillis = 0L;
    private long startMillis = 0L;

    /** What HttpRequestManager sends: its "headers" are the body, its "params" the HTTP headers. */
    private final UrlSource source = new UrlSource() {
        @Override
        public String getKey() {
            return RequestBase.this.getKey();
        }

        @Override
        public String getUrl() {
            return RequestBase.this.getUrl();
        }

        @Override
        public Map getParams() {
            return null;
        }

        @Override
        public Map getHeaders() {
            return RequestBase.this.getParams();
        }
    };

    public RequestBase(String tag) {
        this.tag = tag;
    }

    public abstract String getUrl();

    public HttpCallback<Object> getCallback() {
        return callback;
    }

    public HttpCallback<Object> callback() {
        return callback;
    }

    public HttpCallback<Object> getHttpListener() {
        return callback;
    }

    public HttpCallback<Object> getListener() {
        return callback;
    }

    public Handler getHandler() {
        return handler;
    }

    public Handler handler() {
        return handler;
    }

    public Handler getMainHandler() {
        return handler;
    }

    public AtomicBoolean getRunning() {
        return running;
    }

    /**
     * Signs the body: a refresh request signs with its refresh token, any other with getToken.
     */
    public String getKey() {
        String refreshToken = currentRefreshToken();
        return refreshToken != null ? refreshToken : getToken();
    }

    public String currentRefreshToken() {
        return null;
    }

    public String getToken() {
        return getAccessToken();
    }

    public String getAccessToken() {
        return GalnoToApplication.getSessionManager().getAccessToken();
    }

    public Map<String, Object> getParams() {
        return buildParams();
    }

    public Map<String, Object> buildParams() {
        return params();
    }

    public Map<String, Object> params() {
        return getHeaders();
    }

    /**
     * A fresh map on each call: accessTime, and accessId when a user is logged in.
     */
    public Map<String, Object> getHeaders() {
        Map<String, Object> body = new ArrayMap<>();
        body.put("accessTime", System.currentTimeMillis());
        String userId = GalnoToApplication.getSessionManager().getUserId();
        if (!TextUtils.isEmpty(userId)) {
            body.put("accessId", userId);
        }
        return body;
    }

    /** A call made while this instance is in flight is ignored. */
    public void execute(HttpCallback<?> callback) {
        executeDelayed(0L, callback);
    }

    /**
     * The result reaches the hooks no sooner than delayMillis after this call.
     */
    @SuppressWarnings("unchecked")
    public void executeDelayed(long delayMillis, HttpCallback<?> callback) {
        if (!running.compareAndSet(false, true)) {
            return;
        }
        this.callback = (HttpCallback<Object>) callback;
        this.minDelayMillis = delayMillis;
        this.startMillis = SystemClock.elapsedRealtime();
        HttpRequestManager.Companion.getInstance().sendPostRequest(tag, source, this);
    }

    public void send(HttpCallback<?> callback) {
        execute(callback);
    }

    public void request(HttpCallback<?> callback) {
        execute(callback);
    }

    public void enqueue(HttpCallback<?> callback) {
        execute(callback);
    }

    public void start(HttpCallback<?> callback) {
        execute(callback);
    }

    public void sendDelayed(long delayMillis, HttpCallback<?> callback) {
        executeDelayed(delayMillis, callback);
    }

    public void requestDelayed(long delayMillis, HttpCallback<?> callback) {
        executeDelayed(delayMillis, callback);
    }

    /**
     * Sends this request again after its token was refreshed, keeping its callback and its
     * running flag.
     */
    public void retry() {
        HttpRequestManager.Companion.getInstance().sendPostRequest(tag, source, this);
    }

    /** Returns true when the reply was handed to a token refresh that sends this request again. */
    protected boolean tryRefreshToken(BaseBean bean) {
        return false;
    }

    @Override
    public void onStatus(int status, String body) {
        onResult(status, body);
    }

    public void onResult(int status, String body) {
        waitMinDelay();
        try {
            if (status != 200) {
                failure(status, NETWORK_TIP);
                return;
            }
            BaseBean bean = JSON.parseObject(body, BaseBean.class);
            // A reply taken by a token refresh keeps the request running.
            if (tryRefreshToken(bean)) {
                return;
            }
            if (bean.getSuccess()) {
                onSuccess(body);
                running.set(false);
            } else if (NetworkProviders.INSTANCE.getGlobalErrorHandler().accept(bean.getErrCode())) {
                // The handler has shown its own window, so the callback is told with no message.
                handleFailure(bean.getErrCode(), "");
                running.set(false);
            } else {
                failure(bean.getErrCode() == null ? -1 : bean.getErrCode(),
                        TextUtils.isEmpty(bean.getErr()) ? NETWORK_TIP : bean.getErr());
            }
        } catch (Throwable e) {
            failure(10001, "数据错误");
        }
    }

    @Override
    public void onFailure(int code, String error) {
        waitMinDelay();
        failure(code, NETWORK_TIP);
    }

    private void failure(int code, String msg) {
        handleFailure(code, msg);
        running.set(false);
    }

    private void waitMinDelay() {
        long remaining = minDelayMillis - (SystemClock.elapsedRealtime() - startMillis);
        if (remaining > 0) {
            SystemClock.sleep(remaining);
        }
    }

    protected void onSuccess(String data) {
        onResponse(data);
    }

    protected void onResponse(String data) {
        parseResponse(data);
    }

    protected void parseResponse(String data) {
        handleResponse(data);
    }

    /** The whole body, unparsed, to the callback on the main thread. */
    protected void handleResponse(String data) {
        final HttpCallback<Object> target = callback;
        handler.post(() -> {
            if (target != null) {
                target.onSuccess(data);
            }
        });
    }

    protected void handleFailure(Integer code, String msg) {
        onRequestError(code, msg);
    }

    protected void onRequestError(int code, String msg) {
        handleError(code, msg);
    }

    protected void handleError(int code, String msg) {
        onError(code, msg);
    }

    protected void onError(int code, String msg) {
        final HttpCallback<Object> target = callback;
        handler.post(() -> {
            if (target != null) {
                target.onError(code, msg);
            }
        });
    }
}
