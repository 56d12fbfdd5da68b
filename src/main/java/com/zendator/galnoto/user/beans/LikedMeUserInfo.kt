package com.zendator.galnoto.user.beans

/**
 * Display data for one row. Every field may be null.
 */
data class LikedMeUserInfo(
    val avatar: String?,//头像
    val first: String?,//第一行 标题
    val second: String?//第二行
)
