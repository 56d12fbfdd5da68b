/*
 * Defines the data source for recommend cards. Cards are loaded by tag from the network, or built
 * synchronously from an already fetched team-home response. Existing cards can have their
 * presentation recomputed without reloading.
 */
package com.zendator.galnoto.ixlavo.recommend.data

import com.zendator.core.network.NetworkResult
import com.zendator.galnoto.ixlavo.home.model.response.GetTeamHomeResponse
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendCard
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendLoadResult

interface IxlaVoRecommendRepository {
    /**
     * Failures come back as a NetworkResult value rather than being thrown to the caller.
     */
    suspend fun loadRecommendCards(tag: String): NetworkResult<IxlaVoRecommendLoadResult>

    fun buildRecommendCards(
        response: GetTeamHomeResponse,
        isTeamed: Boolean,
    ): IxlaVoRecommendLoadResult

    /**
     * Takes the cards already shown and returns a recomputed list.
     */
    fun refreshPresentation(
        cards: List<IxlaVoRecommendCard>,
    ): List<IxlaVoRecommendCard>
}
