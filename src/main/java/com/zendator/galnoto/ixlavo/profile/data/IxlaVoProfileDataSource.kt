package com.zendator.galnoto.ixlavo.profile.data

import com.zendator.core.network.NetworkResult
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendCard

interface IxlaVoProfileDataSource {
    /**
     * Suspends until the team profile for teamId has loaded, tagged with the caller's http tag.
     */
    suspend fun loadTeamProfile(userId: String, teamId: String): NetworkResult<IxlaVoRecommendCard?>
}
