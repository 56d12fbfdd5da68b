package com.zendator.galnoto.message.model

/**
 * Unknown click types also map to NONE, so they can't be told from 0.
 */
enum class CanceledMatchRecoveryAction(val clickType: Int) {
    NONE(0),
    RESTORE(1),
    SEND_REGARD(2);

    companion object {
        /** Returns the action with the given [type], or [NONE] when none matches. */
        fun findByClickType(type: Int): CanceledMatchRecoveryAction =
            entries.find { it.clickType == type } ?: NONE
    }
}
