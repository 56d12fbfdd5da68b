/*
 * Shared singleton that maps a JSON string onto NetworkBaseResponse with fastjson, so callers
 * never get a null result back.
 */
package com.zendator.core.network.internal;

import com.alibaba.fastjson.JSON;

public final class NetworkResponseParser {
    public static final NetworkResponseParser instance = new NetworkResponseParser();

    private NetworkResponseParser() {
    }

    public final NetworkBaseResponse parse(String json) {
        NetworkBaseResponse response = JSON.parseObject(json, NetworkBaseResponse.class);
        if (response != null) {
            return response;
        }
        throw new IllegalArgumentException("Empty response");
    }
}
