package com.zendator.galnoto.ixlavo.recommend.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.ixlavo.home.model.response.GetTeamHomeResponse

/**
 * This is only a namespace: each nested intent implements MviIntent itself, but this class does
 * not.
 */
class IxlaVoRecommendIntent {

    data class HomeLoaded(
        val response: GetTeamHomeResponse,
        val isTeamed: Boolean
    ) : MviIntent, NotProguard

    data class ProfileTabClick(
        val role: Int
    ) : MviIntent, NotProguard
}
