/*
 * Describes one proposed change to a profile field with old and new values; it starts checked, and
 * the companion names two action strings.
 */
package com.zendator.framework.data.message.bean

import com.zendator.shared.data.proguard.NotProguard

data class MessageAiProfileSuggestion(
    val field: String = "",
    val action: String? = null,
    val oldValue: String? = null,
    val value: String = "",
    var checked: Boolean = true,
) : NotProguard {
    companion object {
        const val ACTION_ADD = "add"
        const val ACTION_REPLACE = "replace"
    }
}
