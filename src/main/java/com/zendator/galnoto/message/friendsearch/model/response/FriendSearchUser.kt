/*
 * One user in friend-search results; only uid and gender are non-null, with empty-string and 1 as
 * defaults.
 */
package com.zendator.galnoto.message.friendsearch.model.response

import com.zendator.shared.data.proguard.NotProguard

data class FriendSearchUser(
    val uid: String = "",
    val sid: String? = null,
    val avatar: String? = null,
    val name: String? = null,
    val age: Int? = null,
    val lastChat: Long? = null,
    val gender: Int = 1,
    val cancelled: Boolean? = null,
) : NotProguard
