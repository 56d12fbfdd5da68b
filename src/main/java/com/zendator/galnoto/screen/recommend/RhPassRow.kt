package com.zendator.galnoto.screen.recommend

import com.zendator.framework.data.recommend.PassTodayBean

/**
 * 列表行模型：
 * - 用户行：[User]
 * - 日期分组标题：[DateHeader]
 */
sealed class RhPassRow {
    /**
     * 一个 [User] 行对应一个 [PassTodayBean]。
     */
    data class User(
        val bean: PassTodayBean,
        val superFlipId: Int,
        val inBlackPrivilege: Boolean,
    ) : RhPassRow()

    /**
     * 日期分组标题。
     *
     * note:
     * - [raw] 是原始日期字符串。
     */
    data class DateHeader(val raw: String) : RhPassRow()
}
