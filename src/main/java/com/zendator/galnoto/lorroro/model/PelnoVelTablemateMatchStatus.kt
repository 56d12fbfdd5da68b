/*
 * Match-state codes for a tablemate as the server sends them, including two negative cancellation
 * codes.
 */
package com.zendator.galnoto.lorroro.model

/**
 * 同桌用户匹配态（服务端状态值）。
 *
 * 负值或 3 时不视为有效匹配。
 */
object PelnoVelTablemateMatchStatus {
    const val UNMATCHED = 0
    const val SUPER_LIKED = 1
    const val MATCHED = 2
    const val CANCEL_SELF = -1
    const val CANCEL_PEER = -2
    const val EXPIRED = 3
}
