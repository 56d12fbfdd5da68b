/*
 * Carries blackLikedNum with a mutable new flag and LikedMeUserInfo, both of which can be null.
 */
package com.zendator.galnoto.user.beans

import com.zendator.shared.data.liked.LikedMeUserInfo
import com.zendator.shared.data.proguard.NotProguard

data class LikedNumBean(
    val blackLikedNum: Int,
    var new: Boolean?,
    var likedUserInfo: LikedMeUserInfo?
) : NotProguard
