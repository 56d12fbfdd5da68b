/*
 * Holds one friend-search result page: matched users and a search id, plus optional timeline, uid
 * list and end flag.
 */
package com.zendator.galnoto.message.friendsearch.model.response

import com.zendator.shared.data.proguard.NotProguard

data class FriendSearchResponse(
    val userList: List<FriendSearchUser> = emptyList(),
    val searchId: String = "",
    val timeLine: Long? = null,
    val uidList: List<String>? = null,
    val isEnd: Boolean? = null,
) : NotProguard
