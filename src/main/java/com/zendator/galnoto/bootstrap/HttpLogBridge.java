package com.zendator.galnoto.bootstrap;

import com.zendator.core.network.MessageSink;
import com.zendator.galnoto.http.HttpRequestManager;

/**
 * Cancels HTTP requests by tag.
 */
final class HttpLogBridge implements MessageSink {

    public HttpLogBridge() {}

    @Override
    public void deliver(String tag) {
        // Every delivered string is used as a request tag, and the requests matching it are
        // cancelled.
        HttpRequestManager.Companion.getInstance().cancelRequest(tag);
    }
}
