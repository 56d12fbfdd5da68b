package com.zendator.galnoto.http.api.base;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.zendator.core.network.NetworkProviders;
import com.zendator.galnoto.GalnoToApplication;
import com.zendator.galnoto.base.BaseBean;
import com.zendator.galnoto.http.GalnoToHttp;
import com.zendator.galnoto.http.HttpListener;
import com.zendator.library.handler.UiHandler;
import com.zendator.library.http.HttpEngineListener;
import com.zendator.library.http.request.IRequest;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base of the JSON api classes sent through GalnoToHttp. The engine calls back on its own thread,
 * where the onThread* hooks run; subclasses post their result to the listener through myHandler.
 * A reply counts as a success only with HTTP 200 and success=true; the whole body is then handed
 * to onThreadRequestSuccess.
 */
public abstract class BaseApi<T> implements IRequest, HttpEngineListener {

    protected final String tag;

    protected HttpListener<T> httpListener;

    protected final MyHandler myHandler = new MyHandler(this);

    /** Stops the same instance from being sent twice at once. */
    private final AtomicBoolean running = new AtomicBoolean(false);

    private long minDelayMillis = 0L;
    private long startMillis = 0L;

    public BaseApi(String tag) {
        this.tag = tag;
    }

    public HttpListener<T> getHttpListener() {
        return httpListener;
    }

    public MyHandler getMyHandler() {
        return myHandler;
    }

    public AtomicBoolean isRunning() {
        return running;
    }

    @Override
    public String getAccessToken() {
        return GalnoToApplication.getSessionManager().getAccessToken();
    }

    /**
     * A fresh map on each call: accessTime, and accessId when a user is logged in.
     */
    @Override
    public Map<String, Object> getBody() {
        Map<String, Object> body = new ArrayMap<>();
        body.put("accessTime", System.currentTimeMillis());
        String userId = GalnoToApplication.getSessionManager().getUserId();
        if (!TextUtils.isEmpty(userId)) {
            body.put("accessId", userId);
        }
        return body;
    }

    /**
     * The Referer path is the tag before its first "_" with Model, presenter and Activity removed,
     * or UnKnow.
     */
    @Override
    public Map<String, String> getHeader() {
        String page = "UnKnow";
        if (!TextUtils.isEmpty(tag) && tag.contains("_")) {
            page = tag.substring(0, tag.indexOf("_"))
                    .replace("Model", "").replace("presenter", "").replace("Activity", "");
        }
        Map<String, String> header = new LinkedHashMap<>();
        header.put("Referer", "https://www.app.example/80100/" + page);
        return header;
    }

    public void requestPostJson(HttpListener<T> httpListener) {
        requestPostJsonForMinDelay(0L, httpListener);
    }

    /**
     * The result reaches the hooks no sooner than delayMillisecond after this call.
     */
    public void requestPostJsonForMinDelay(long delayMillisecond, HttpListener<T> httpListener) {
        if (!running.compareAndSet(false, true)) {
            return;
        }
        this.httpListener = httpListener;
        this.minDelayMillis = delayMillisecond;
        this.startMillis = SystemClock.elapsedRealtime();
        GalnoToHttp.Companion.getInstance().postJson(tag, this, this);
    }

    /**
     * Sends this request again after its token was refreshed, keeping its listener and its running
     * flag.
     */
    public void requestForRefreshToken() {
        GalnoToHttp.Companion.getInstance().postJson(tag, this, this);
    }

    @Override
    public void onSuccess(int code, String response) {
        waitMinDelay();
        if (onThreadRequestLazySuccess(response)) {
            running.set(false);
            return;
        }
        try {
            if (code != 200) {
                failureCallback(code, "哎呀，网络貌似有点差~");
                return;
            }
            BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
            // An interceptor that takes the reply (a token refresh) keeps the request running.
            if (onThreadRequestBaseBeanInterceptor(baseBean)) {
                return;
            }
            if (baseBean.getSuccess()) {
                onThreadRequestSuccess(response == null ? "" : response);
                running.set(false);
            } else if (NetworkProviders.INSTANCE.getGlobalErrorHandler().accept(baseBean.getErrCode())) {
                // The handler has shown its own window, so the listener is told with no message.
                onThreadRequestFailure(baseBean.getErrCode(), "");
                running.set(false);
            } else {
                onThreadRequestFailResponse(baseBean.getErrCode(), baseBean.getErr());
                running.set(false);
            }
        } catch (Throwable e) {
            failureCallback(10001, "数据错误");
        }
    }

    @Override
    public void onFailure(int errorCode, String errorContent) {
        waitMinDelay();
        failureCallback(errorCode, "哎呀，网络貌似有点差~");
    }

    private void failureCallback(int errorCode, String errorContent) {
        onThreadRequestFailure(errorCode, errorContent);
        running.set(false);
    }

    private void waitMinDelay() {
        long remaining = minDelayMillis - (SystemClock.elapsedRealtime() - startMillis);
        if (remaining > 0) {
            SystemClock.sleep(remaining);
        }
    }

    /** Returns true when the subclass has handled the raw reply itself. */
    protected boolean onThreadRequestLazySuccess(String response) {
        return false;
    }

    /** Returns true to stop normal handling of this reply. */
    protected boolean onThreadRequestBaseBeanInterceptor(BaseBean baseBean) {
        return false;
    }

    /**
     * A reply with success=false: its err, or the network tip when empty, with its errCode or -1.
     */
    protected void onThreadRequestFailResponse(Integer errorCode, String errorContent) {
        onThreadRequestFailure(errorCode == null ? -1 : errorCode,
                TextUtils.isEmpty(errorContent) ? "哎呀，网络貌似有点差~" : errorContent);
    }

    protected void onThreadRequestFailure(int errorCode, String errorContent) {
        if (httpListener != null) {
            myHandler.post(() -> {
                if (httpListener != null) {
                    httpListener.requestFailed(errorCode, errorContent);
                }
            });
        }
    }

    protected abstract void onThreadRequestSuccess(String data);

    public static class MyHandler extends UiHandler<BaseApi<?>> {
        public MyHandler(BaseApi<?> api) {
            super(api);
        }
    }
}
