/*
 * Defines the closed set of one-off effects the recommend history view model can emit, so a `when`
 * over them can be exhaustive without an else branch.
 */
package com.zendator.galnoto.recommend.viewmodel

import com.zendator.framework.data.recommend.LikeTodayBean
import com.zendator.framework.data.recommend.PassTodayBean
import com.zendator.galnoto.recommend.beans.RecommendMatchBean

sealed class RecommendHistoryEffect {
    data class MatchLike(
        val bean: LikeTodayBean,
        val match: RecommendMatchBean,
    ) : RecommendHistoryEffect()

    data class MatchPass(
        val bean: PassTodayBean,
        val match: RecommendMatchBean,
    ) : RecommendHistoryEffect()

    /**
     * Carries no data, so one object instance serves every emission.
     */
    object ExchangeSuccessRefreshBottom : RecommendHistoryEffect()

    data class SuperLikedNotice(
        val gender: Int,
        val silent: Boolean,
        val comment: String?,
    ) : RecommendHistoryEffect()

    data class NoNotificationWindow(
        val gender: String,
    ) : RecommendHistoryEffect()

    object ShowSuperLikeGuide : RecommendHistoryEffect()
}
