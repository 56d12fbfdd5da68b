/*
 * Raw integer participation codes 1 through 6, kept as compile-time constants.
 */
package com.zendator.galnoto.lorroro.model

/**
 * 盲盒参与状态（服务端状态值）。
 */
object PelnoVelStatus {
    const val UNSIGNED_AVAILABLE = 1
    const val SIGNED_LOCKED = 2
    const val SIGNED_UNLOCKED = 3
    const val SIGNED_FAILED = 4
    const val CHECKED_IN = 5
    const val ENDED_REVIEWED = 6
}
