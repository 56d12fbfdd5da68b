/*
 * Groups a list of LikedMeUsersBean with flags and counters. Every field has a default, so an
 * empty instance can be built without arguments.
 */
package com.zendator.galnoto.user.liked.bean

import com.zendator.library.Utils.proguard.NotProguard
import androidx.annotation.Keep

@Keep
data class LikedMeUsersListBean(
    var userList: MutableList<LikedMeUsersBean> = mutableListOf(),
    var isBlackVip: Boolean = false,
    var blackLikedNum: Int = 0,
    var isEnd: Boolean = false,
    var timeLine: Long = 0L,
    var ninIds: MutableList<String>? = null,
    var showExposure: Boolean = false,
    var msgNum: Int = 0
): NotProguard
