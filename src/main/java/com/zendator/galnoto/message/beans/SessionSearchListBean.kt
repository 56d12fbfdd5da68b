/*
 * Groups a list of SessionSearchBean entries with the searchId and the other values that come with
 * them.
 */
package com.zendator.galnoto.message.beans

import com.zendator.shared.data.proguard.NotProguard

/**
 * userList defaults to an empty list, but uidList and isEnd default to null.
 */
data class SessionSearchListBean(
    val userList: List<SessionSearchBean> = listOf(),
    val searchId: String = "",
    val timeLine: Long? = null,
    val uidList: List<String>? = null,
    val isEnd: Boolean? = null,
) : NotProguard
