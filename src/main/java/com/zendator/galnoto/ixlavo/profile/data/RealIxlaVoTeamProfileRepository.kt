/*
 * Fetches one team's profile and turns a successful response into a recommend card, passing any
 * Failure through unchanged. Each dependency is a constructor function whose default reads global
 * registries or holders, so callers can swap any of them. The current user id is read once per
 * load and reused for every member, so each member's config is built with an isMyself flag. The
 * caller's own face certification is also read once and handed to the card mapper along with the
 * icon rule.
 */
package com.zendator.galnoto.ixlavo.profile.data

import preview.bridge.PreviewBridgeHolder
import com.zendator.core.network.NetworkResult
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.user.PreviewUser
import com.zendator.galnoto.ixlavo.common.model.response.TeamRecommendation
import com.zendator.galnoto.ixlavo.recommend.model.request.GetTeamProfileRequest
import com.zendator.galnoto.ixlavo.recommend.model.response.GetTeamProfileResponse
import com.zendator.galnoto.userpreviewdetail.model.UserPreviewDetailConfig
import com.zendator.galnoto.ixlavo.recommend.config.UserPreviewRecommendConfigBuilder
import com.zendator.galnoto.ixlavo.recommend.mapper.toIxlaVoRecommendCard
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendCard
import ixlavo.preview.UserProfileNavigatorHolder
import app.team3.GetTeamProfileApi

class RealIxlaVoTeamProfileRepository(
    private val loadProfile: suspend (String, String) -> NetworkResult<GetTeamProfileResponse> = { userId, teamId ->
        GetTeamProfileApi(userId, GetTeamProfileRequest(teamId)).await()
    },
    private val currentUserId: () -> String = Companion::loadCurrentUserId,
    private val configBuilder: (PreviewUser, Boolean) -> UserPreviewDetailConfig = Companion::buildPreviewConfig,
    private val myFaceCertified: () -> Boolean = Companion::isFaceCertified,
    private val shouldShowCertifiedIcon: (Boolean, Int) -> Boolean = Companion::canShowCertifiedIcon
) : IxlaVoProfileDataSource {
    override suspend fun loadTeamProfile(userId: String, teamId: String): NetworkResult<IxlaVoRecommendCard?> {
        // Read before the network call, so every member in this load is compared against the same
        // id.
        val myUserId = currentUserId()
        return when (val result = loadProfile(userId, teamId)) {
            is NetworkResult.Success -> NetworkResult.Success(
                TeamRecommendation(
                    teamId = result.data.teamId,
                    activityTag = result.data.activityTag,
                    members = result.data.members
                ).toIxlaVoRecommendCard(
                    configBuilder = { previewUser -> buildConfigForUser(myUserId, previewUser) },
                    myFaceCertified = myFaceCertified(),
                    shouldShowCertifiedIcon = shouldShowCertifiedIcon
                )
            )
            is NetworkResult.Failure -> result
        }
    }

    private fun buildConfigForUser(myUserId: String, previewUser: PreviewUser): UserPreviewDetailConfig {
        // isMyself is true only on an exact id match: myUserId "u1" with previewUid "u1" gives
        // true, and "u2" gives false.
        return configBuilder(previewUser, previewUser.previewUid == myUserId)
    }

    private companion object {
        private fun loadCurrentUserId(): String =
            RuntimeRegistry.instance.getAccountReader().getUserId()

        /**
         * The navigator's config wins; the recommend builder is used only when the navigator
         * returns null.
         */
        private fun buildPreviewConfig(
            previewUser: PreviewUser,
            isMyself: Boolean
        ): UserPreviewDetailConfig = UserProfileNavigatorHolder.instance.getPreviewConfig(
            previewUser = previewUser,
            isMine = isMyself
        ) ?: UserPreviewRecommendConfigBuilder.build(previewUser = previewUser, isMyself = isMyself)

        private fun isFaceCertified(): Boolean =
            RuntimeRegistry.instance.getLazyAccountId().faceState == 3

        /**
         * Combines the caller's own certification with one member's status; the result is decided
         * entirely by PreviewBridgeHolder.
         */
        private fun canShowCertifiedIcon(myFaceCertified: Boolean, faceCertStatus: Int): Boolean =
            PreviewBridgeHolder.canShowPreview(myFaceCertified, faceCertStatus)
    }
}
