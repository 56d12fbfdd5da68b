package com.zendator.galnoto.screen.liked

import app.registry.Registration

object LikedMeLegacyStore {
    private const val legacyDataKey = "LikedMeLegacyData"
    private const val legacyHostKey = "LikedMeLegacyHost"
    private val legacyData = Registration(legacyDataKey)
    private val legacyHost = Registration(legacyHostKey)
    // ── 外部读取 ──
    fun legacyData(): LikedMeController? = legacyData.get() as LikedMeController?

    fun legacyHost(): LikedMeLegacyHost? = legacyHost.get() as LikedMeLegacyHost?

    fun attach(data: LikedMeController, host: LikedMeLegacyHost) {
        // Controller and host are always registered together as a pair.
        legacyData.set(data)
        legacyHost.set(host)
    }
}
