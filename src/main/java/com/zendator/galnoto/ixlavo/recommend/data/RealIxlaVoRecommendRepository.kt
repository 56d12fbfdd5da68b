/*
 * Fetches a team home response for an account and turns it into a load result of recommendation
 * cards, a load-more flag and the response's likeToday value. Card building and later refreshes
 * both pass the same config builder, the viewer's certification flag and the icon-visibility check
 * to the mapper. The four constructor lambdas supply network, preview and runtime lookups.
 */
package com.zendator.galnoto.ixlavo.recommend.data

import com.zendator.galnoto.ixlavo.recommend.mapper.refreshPresentation
import com.zendator.galnoto.ixlavo.recommend.mapper.toIxlaVoRecommendCard
import com.zendator.core.network.NetworkResult
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.user.PreviewUser
import com.zendator.galnoto.ixlavo.home.model.response.GetTeamHomeResponse
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendCard
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendLoadResult
import com.zendator.galnoto.userpreviewdetail.model.UserPreviewDetailConfig
import preview.bridge.PreviewBridgeHolder
import app.team2.TeamHomeApi

/**
 * Real recommendation data source.
 *
 * Wraps [TeamHomeApi], the team card mapper, runtime certification, and preview card-icon visibility.
 */
class RealIxlaVoRecommendRepository(
    private val loadHome: suspend (String) -> NetworkResult<GetTeamHomeResponse> = { accountId ->
        TeamHomeApi(accountId).await()
    },
    private val configBuilder: (PreviewUser) -> UserPreviewDetailConfig? = { previewUser ->
        PreviewBridgeHolder.buildPreviewConfig(previewUser)
    },
    // Certified when the account's face state is 3.
    private val myFaceCertified: () -> Boolean = { RuntimeRegistry.instance.getLazyAccountId().faceState == 3 },
    private val shouldShowCertifiedIcon: (Boolean, Int) -> Boolean = { faceVerified, showCertifiedIcon ->
        PreviewBridgeHolder.canShowPreview(faceVerified, showCertifiedIcon)
    },
) : IxlaVoRecommendDataSource {

    // Load-more is on only when the response's cnt is positive, e.g. cnt 0 gives false. A Failure
    // is returned as it came, without mapping.
    override suspend fun fetchRecommendations(
        accountId: String,
    ): NetworkResult<IxlaVoRecommendLoadResult> =
        when (val result = loadHome(accountId)) {
            is NetworkResult.Success -> NetworkResult.Success(
                toLoadResult(
                    response = result.data,
                    loadMoreEnabled = result.data.cnt > 0,
                ),
            )
            is NetworkResult.Failure -> result
        }

    // Re-runs the presentation mapping on cards already held, without a network call. It maps one
    // to one and drops no cards.
    override fun filterRecommendations(
        cards: List<IxlaVoRecommendCard>,
    ): List<IxlaVoRecommendCard> {
        // Read once per call, so every card in this pass sees the same certification value.
        val owner = myFaceCertified()
        return cards.map { card ->
            card.refreshPresentation(configBuilder, owner, shouldShowCertifiedIcon)
        }
    }

    override fun toLoadResult(
        response: GetTeamHomeResponse,
        loadMoreEnabled: Boolean,
    ): IxlaVoRecommendLoadResult {
        val owner = myFaceCertified()
        // mapNotNull drops any recommendation the mapper turns into null, so there can be fewer
        // cards than recommendations.
        return IxlaVoRecommendLoadResult(
            response.recommendations.mapNotNull { recommendation ->
                recommendation.toIxlaVoRecommendCard(
                    configBuilder,
                    owner,
                    shouldShowCertifiedIcon,
                )
            },
            loadMoreEnabled,
            response.likeToday,
        )
    }
}
