/*
 * These are the MVI intents for the recommendation screen: a loaded team home response paired with
 * the teamed flag, and a profile tab click carrying a role.
 */
package com.zendator.galnoto.ixlavo.recommend.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.ixlavo.home.model.response.GetTeamHomeResponse

interface IxlaVoRecommendIntent : MviIntent {

    data class HomeLoaded(
        val response: GetTeamHomeResponse,
        val isTeamed: Boolean
    ) : IxlaVoRecommendIntent, NotProguard

    data class ProfileTabClick(
        val role: Int
    ) : IxlaVoRecommendIntent, NotProguard
}
