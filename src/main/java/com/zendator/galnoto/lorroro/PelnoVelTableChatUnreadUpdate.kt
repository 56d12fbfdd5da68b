/*
 * Pairs a pelnoVelId with an unread flag.
 */
package com.zendator.galnoto.lorroro

import com.zendator.shared.data.proguard.NotProguard

data class PelnoVelTableChatUnreadUpdate(
    val pelnoVelId: String,
    val unread: Boolean,
) : NotProguard
