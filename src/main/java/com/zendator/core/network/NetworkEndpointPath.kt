/*
 * Holds the relative API version path, ending in a slash for appending.
 */
package com.zendator.core.network

/**
 * 接口路径常量：API 版本基路径。
 */
object NetworkEndpointPath {
    const val API_V2: String = "aos/v2/"
}
