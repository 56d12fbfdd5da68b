package com.zendator.library.http.request;

import java.util.Map;

/**
 * All getters may return null, so callers must handle each value being absent.
 */
public interface IRequest {
    String getUrl();

    Map<String, String> getHeader();

    /**
     * 请求body体内容
     */
    Map<String, Object> getBody();

    String getAccessToken();
}
