/*
 * The host contract for the liked-me page, on top of MviHost: moving to routes, toasts, and
 * showing match or like outcomes. It also fetches further preview uids by page, returning the
 * preview's result.
 */
package com.zendator.galnoto.screen.liked

import com.zendator.core.route.table.originalapp.LikedMeRoute
import com.zendator.galnoto.base.mvi.MviHost
import com.zendator.galnoto.screen.liked.model.LikedMeEffect
import com.zendator.galnoto.screen.liked.model.LikedMePreviewResult

interface LikedMeView : MviHost {
    fun navigateTo(route: LikedMeRoute)

    fun showLikedUsers(uids: List<String>)

    fun showMatch(effect: LikedMeEffect.OpenMatch)

    fun showToast(content: String)

    fun onLikeCompleted(effect: LikedMeEffect.LikeCompleted)

    /**
     * A suspend function: it returns once the preview page it opens has closed.
     */
    suspend fun loadMore(currentUids: List<String>, pageNum: Int): LikedMePreviewResult
}
