/*
 * Wraps a user from either history list as a sealed Like or Pass case; only Pass carries an extra
 * inBlackPrivilege flag.
 */
package com.zendator.galnoto.screen.recommend

import com.zendator.framework.data.recommend.LikeTodayBean
import com.zendator.framework.data.recommend.PassTodayBean

sealed interface RecommendHistoryUserEntry {
    data class Like(val bean: LikeTodayBean) : RecommendHistoryUserEntry

    data class Pass(
        val bean: PassTodayBean,
        val inBlackPrivilege: Boolean,
    ) : RecommendHistoryUserEntry
}
