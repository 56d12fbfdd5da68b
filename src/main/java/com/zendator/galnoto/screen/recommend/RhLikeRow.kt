/*
 * Like-list rows are either a raw-text date header or a user bean with superFlipId.
 */
package com.zendator.galnoto.screen.recommend

import com.zendator.framework.data.recommend.LikeTodayBean

sealed class RhLikeRow {
    data class DateHeader(val raw: String) : RhLikeRow()

    data class User(
        val bean: LikeTodayBean,
        val superFlipId: Int,
    ) : RhLikeRow()
}
