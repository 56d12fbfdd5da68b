/*
 * Persisted values: the last shown timestamp and the active close count.
 */
package com.zendator.galnoto.main.controller

internal interface FlashGuidePreferenceStore {
    var lastShownAt: Long
    var activeCloseCount: Int
}
