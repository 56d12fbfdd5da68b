package com.zendator.galnoto.user.preview.chat

import com.zendator.shared.data.proguard.NotProguard

/**
 * Defaults are all false or 0, so a bare instance grants nothing; derive changed states through
 * copy.
 */
data class ChatPreviewRuntime(
    val liked: Boolean = false,
    val judge: Int = 0,
    // super send permission
    val hasSuperSend: Boolean = false,
    val showRegardType: Int = 0,
    val isFriend: Boolean = false,
    val unrecoverableMatch: Boolean = false,
    // expired, can remind
    val expiredCanRemind: Boolean = false,
    // self canceled, can renew
    val selfCancelCanRenew: Boolean = false
): NotProguard
