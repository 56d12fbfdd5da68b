/*
 * Cancels requests by passing the tag, unchanged, to cancelRequest on the shared
 * HttpRequestManager instance.
 */
package com.zendator.galnoto.bootstrap;

import com.zendator.core.network.RequestCanceller;
import com.zendator.galnoto.http.HttpRequestManager;

/**
 * Cancels HTTP requests by tag.
 */
final class HttpLogBridge implements RequestCanceller {

    public HttpLogBridge() {}

    @Override
    public void cancel(String tag) {
        HttpRequestManager.Companion.getInstance().cancelRequest(tag);
    }
}
