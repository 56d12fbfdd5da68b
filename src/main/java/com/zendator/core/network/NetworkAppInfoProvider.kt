package com.zendator.core.network

/**
 * Host 注入的应用版本信息。
 * 由 Host 组装后经 [NetworkHostServices.register] 注册。
 */
interface NetworkAppInfoProvider {
    /**
     * These are joined as "channelId versionName" into the login body's application field, e.g.
     * "c1 1.0".
     */
    val channelId: String
    val versionName: String
    val versionCode: Int
}
