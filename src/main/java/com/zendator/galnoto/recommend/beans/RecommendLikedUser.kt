package com.zendator.galnoto.recommend.beans

import com.zendator.shared.data.proguard.NotProguard

/**
 * 被喜欢的用户信息
 */
data class RecommendLikedUser(
        var uid: String,
        var avatar: String,
        var gender: Int,
        var name: String
) : NotProguard
