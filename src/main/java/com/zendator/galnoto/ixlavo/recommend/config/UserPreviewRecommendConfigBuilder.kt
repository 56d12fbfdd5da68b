package com.zendator.galnoto.ixlavo.recommend.config

import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.shared.data.user.PreviewUser
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.tools.LocationPermissionUtils
import com.zendator.galnoto.user.verify.IdentificationDisplayHelper
import com.zendator.galnoto.userpreviewdetail.model.UserPreviewDetailConfig

object UserPreviewRecommendConfigBuilder {

    fun build(
            previewUser: PreviewUser,
            recommendGuide: Boolean = false,
            isMyself: Boolean = false,
            includeIdentificationBubble: Boolean = true,
            showLocationPermissionGuide: Boolean = true,
        ): UserPreviewDetailConfig {
        // All counts and flags below come from the signed-in user's own profile, not from
        // previewUser. Only the identification bubble reads previewUser.
        val myProfile = AccountRuntimeServices.myProfileStore.get().user
        val mineSetting = GalnoToApplication.getGalnoToData()
        return UserPreviewDetailConfig(
            backIcon = 1,
            showRecommendedGuide = recommendGuide,
            showBottomBtnGroup = isMyself,
            showDressupOption = false,
            showFillInfo = mineSetting.hasBasicInformation(),
            isMoreFunctionLock = mineSetting.needFillInfo(),
            showNearPersonDivider = false,
            showGroupInviteBtn = false,
            showConversationBtn = false,
            showTwitter = false,
            showPhotoListHeader = false,
            commentListSize = myProfile.previewCommentList?.size ?: 0,
            photoListSize = myProfile.previewPhotoList?.size ?: 0,
            isQuestListSizeEmpty = myProfile.quest.isNullOrEmpty(),
            showSnsListSizeEmpty = myProfile.hideSnsInfo,
            identificationBubbleText =
                if (includeIdentificationBubble) {
                    // Still null when the helper resolves no text resource for this user.
                    resolveIdentificationText(previewUser)
                } else {
                    null
                },
            currentRole = null,
            showLocationGuide =
                showLocationPermissionGuide && isLocationPermissionMode(),
            showNearbyFriendGuide = GalnoToApplication.getAbTestKit()?.location == true,
            showReportBtn = isMyself.not(),
            isReported = false,
            reportDisableReason = GalnoToApplication.getInstance().getString(2131821565),
        )
    }

    /**
     * True only when posOption is 0 and location permission is not granted.
     */
    private fun isLocationPermissionMode(): Boolean {
        val currentPosOption =
            AccountRuntimeServices.myProfileStore.get().settings.posOption
        // Any nonzero posOption hides the guide without checking permission.
        if (currentPosOption != 0) return false
        val hasPermission =
            LocationPermissionUtils.hasPermission(GalnoToApplication.getInstance())
        return !hasPermission
    }

    /**
     * Returns null when no bubble resource applies, so the config carries no bubble text.
     */
    private fun resolveIdentificationText(previewUser: PreviewUser): String? {
        return IdentificationDisplayHelper.resolveIdentificationBubbleTextRes(previewUser)
            ?.let { GalnoToApplication.getInstance().getString(it) }
    }
}
