/*
 * Wraps a list of user entries, empty by default, with searchId, timeLine, uidList and isEnd, each
 * null when absent.
 */
package com.zendator.galnoto.message.ai.model.response

import com.zendator.shared.data.proguard.NotProguard

data class GetAnalyzableFriendsResponse(
    val userList: List<AnalyzableFriend> = emptyList(),
    val searchId: String? = null,
    val timeLine: Long? = null,
    val uidList: List<String>? = null,
    val isEnd: Boolean? = null,
) : NotProguard
