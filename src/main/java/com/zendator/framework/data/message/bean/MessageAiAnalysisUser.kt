/*
 * Describes one user attached to AI message content, with nullable avatar and status flags that
 * default to null.
 */
package com.zendator.framework.data.message.bean

import com.zendator.shared.data.proguard.NotProguard

data class MessageAiAnalysisUser(
    val uid: String = "",
    val avatar: String? = null,
    val gender: Int = 1,
    val cancelled: Boolean? = null,
    val profileUnavailable: Boolean? = null,
) : NotProguard
