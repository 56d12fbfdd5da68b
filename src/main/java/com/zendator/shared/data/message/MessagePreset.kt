/*
 * Holds a click state with an optional question and guide strings; the no-argument constructor
 * starts unclicked with neither set.
 */
package com.zendator.shared.data.message

import com.zendator.shared.data.proguard.NotProguard

/**
 * 预设消息
 */
data class MessagePreset(
    var state: Int,
    /** 问题文案 */
    var question: String? = null,
    /** 引导列表 */
    var guides: List<String>? = null
) : NotProguard {
    constructor() : this(STATE_UNCLICKED, null)

    companion object {
        /** 未点击 */
        const val STATE_UNCLICKED = 1

        /** 已点击 */
        const val STATE_CLICKED = 2

        // Named guide values; nothing limits the guides list to them.
        const val GUIDE_MASK = "mask"

        const val GUIDE_LAST = "last"

        const val GUIDE_MODAL = "modal"
    }
}
