/*
 * Defines compile-time integer codes, inlined at each use, that distinguish like kinds in
 * recommend history.
 */
package com.zendator.galnoto.screen.recommend

/**
 * 推荐历史喜欢类型常量。
 *
 * 1 表示普通喜欢，2 表示超级喜欢。
 */
internal object RecommendHistoryLikeType {
    const val LIKE_TYPE_LIKE = 1
    const val LIKE_TYPE_SUPER = 2
}
