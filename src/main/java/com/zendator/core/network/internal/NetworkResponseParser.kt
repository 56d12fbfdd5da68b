/*
 * Parses a JSON response into NetworkBaseResponse, throwing IllegalArgumentException("Empty
 * response") when parsing yields null.
 */
package com.zendator.core.network.internal

import com.alibaba.fastjson.JSON

internal object NetworkResponseParser {

    internal fun parse(json: String?): NetworkBaseResponse {
        return requireNotNull(JSON.parseObject(json, NetworkBaseResponse::class.java)) {
            "Empty response"
        }
    }
}
