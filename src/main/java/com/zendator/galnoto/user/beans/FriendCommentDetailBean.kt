/*
 * Describes a friend's comment with profile fields. Every field has a default, so the bean can be
 * built with no arguments.
 */
package com.zendator.galnoto.user.beans

import com.zendator.shared.data.proguard.NotProguard

data class FriendCommentDetailBean(
    val uid: String = "",
    val name: String = "",
    val avatar: String = "",
    val gender: Int = 0,
    val comment: String = "",
    val tabs: List<String> = listOf(),
    val relation: String = "",
    val status: Int = 2
): NotProguard
