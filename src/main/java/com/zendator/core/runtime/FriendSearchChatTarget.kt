/*
 * Value holder that pairs a chat target's sid with its isXiaota flag.
 */
package com.zendator.core.runtime

import com.zendator.shared.data.proguard.NotProguard

data class FriendSearchChatTarget(
    val sid: String,
    val isXiaota: Boolean
) : NotProguard
