package com.zendator.galnoto.message.friendsearch.model

import com.zendator.shared.data.proguard.NotProguard

/** 好友选择返回结果。 */
data class FriendSearchSelection(
    /** 选中好友 uid。 */
    val uid: String,
    /** 选中好友昵称，可为空。 */
    val name: String?,
    /** 选中好友头像地址，可为空。 */
    val avatar: String?,
    /** 选中好友性别编码。 */
    val gender: Int
) : NotProguard
