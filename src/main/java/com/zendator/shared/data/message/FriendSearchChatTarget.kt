/*
 * Immutable pair of a sid and an isXiaota flag.
 */
package com.zendator.shared.data.message

import com.zendator.shared.data.proguard.NotProguard

data class FriendSearchChatTarget(
    val sid: String,
    val isXiaota: Boolean
) : NotProguard
