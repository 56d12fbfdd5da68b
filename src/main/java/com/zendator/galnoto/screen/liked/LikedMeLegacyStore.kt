/*
 * Keeps one LikedMeController and one LikedMeNavigator in two Registration slots, each under its
 * own key. attach registers both together, and legacyData and legacyHost read them back as
 * nullable values.
 */
package com.zendator.galnoto.screen.liked

import app.registry.Registration

object LikedMeLegacyStore {
    private const val legacyDataKey = "LikedMeLegacyData"
    private const val legacyHostKey = "LikedMeLegacyHost"
    private val legacyData = Registration<LikedMeController>(legacyDataKey)
    private val legacyHost = Registration<LikedMeNavigator>(legacyHostKey)
    // ── 外部读取 ──
    fun legacyData(): LikedMeController? = legacyData.get() as LikedMeController?

    fun legacyHost(): LikedMeNavigator? = legacyHost.get() as LikedMeNavigator?

    fun attach(data: LikedMeController, host: LikedMeNavigator) {
        legacyData.register(data)
        legacyHost.register(host)
    }
}
