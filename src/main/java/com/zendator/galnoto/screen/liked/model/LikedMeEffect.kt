package com.zendator.galnoto.screen.liked.model

import com.zendator.core.route.table.originalapp.LikedMeRoute
import com.zendator.framework.data.liked.LikedMeUsersBean
import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviEffect
import com.zendator.galnoto.recommend.beans.RecommendMatchBean

/** Side effects of the liked-me screens. */
object LikedMeEffect {

    /**
     * Emitted once a like of uid finishes; tag is carried along with it.
     */
    data class LikeCompleted(val uid: String, val tag: String): MviEffect, NotProguard

    /** Navigate to [route]. */
    data class Navigate(val route: LikedMeRoute) : MviEffect, NotProguard

    /** Open the Match screen for [user]. */
    data class OpenMatch(
        val match: RecommendMatchBean,
        val user: LikedMeUsersBean,
        val tag: String,
    ) : MviEffect, NotProguard

    /** Pay exposure event. */
    data class PayExposure(val content: String) : MviEffect, NotProguard

    /** Preview uids together with the liked count. */
    data class Preview(val uids: List<String>, val likedNum: Int) : MviEffect, NotProguard

    /**
     * Carries only uids, whereas Preview also carries the liked count.
     */
    data class PublishUsers(val uids: List<String>) : MviEffect, NotProguard
}
