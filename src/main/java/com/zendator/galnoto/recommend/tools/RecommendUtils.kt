/*
 * Defines shared constants: string keys naming the match types, and integer like_style codes for
 * the user's action, so callers compare against one set of values.
 */
package com.zendator.galnoto.recommend.tools

object RecommendUtils {

    /**
     * 匹配类型
     */
    const val MATCH_TYPE_ACTION = "active" // 互动匹配
    const val MATCH_TYPE_QUEST = "question" //问答匹配
    const val MATCH_TYPE_FLASH = "flash" // 闪问匹配

    /**
     * like_style是用户给出的action类型（1：like，2：贴纸赠送，3：仅点赞隐藏，-1：pass）
     **/
    const val LIKE_TYPE_PASS = -1
    const val LIKE_TYPE_LIKE = 1
    const val LIKE_TYPE_SUPER = 2
    const val LIKE_TYPE_HIDE_SUPER = 3
}
