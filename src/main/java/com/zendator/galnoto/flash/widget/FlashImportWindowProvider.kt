/*
 * Exposes a single FlashImportWindowProvider through a synchronized lazy instance; it declares no
 * other members.
 */
package com.zendator.galnoto.flash.widget

/**
 * Flash 重要窗口提供者。
 */
class FlashImportWindowProvider private constructor() {
    companion object {
        /**
         * 单例
         */
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { FlashImportWindowProvider() }
    }
}
