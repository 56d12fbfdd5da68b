/*
 * Builds the display config for a previewed user on the recommend screen. It reads the viewer's
 * current profile and settings from the profile store, app-level data and the A/B test kit each
 * time it is called. Many display flags are fixed to constant values. The caller's flags switch
 * the identification bubble and the location-permission guide on or off and mark whether the
 * preview is of the viewer. Nothing is cached, so every call reflects whatever the stores hold at
 * that moment.
 */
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
        // A null comment or photo list counts as 0, and a null or empty quest counts as empty.
        val myProfile = AccountRuntimeServices.myProfileStore.get().user
        val mineSetting = GalnoToApplication.getGalnoToData()
        // The location-permission mode needs both the caller's flag and isLocationPermissionMode
        // to be true. The location A/B flag is false when the test kit is null.
        return UserPreviewDetailConfig(
            fromPage = 1,
            recommendGuide = recommendGuide,
            isMyself = isMyself,
            canceled = false,
            hasBasicInformation = mineSetting.hasBasicInformation(),
            needFillInfo = mineSetting.needFillInfo(),
            enablePhotoBlur = false,
            enableAnswerBlur = false,
            showLoveMoreInfo = false,
            showMarriage = false,
            isMessageOrMinePage = false,
            myCommentCount = myProfile.previewCommentList?.size ?: 0,
            myPhotoCount = myProfile.previewPhotoList?.size ?: 0,
            myQuestEmpty = myProfile.quest.isNullOrEmpty(),
            hideSnsInfo = myProfile.hideSnsInfo,
            identificationText =
                if (includeIdentificationBubble) {
                    resolveIdentificationText(previewUser)
                } else {
                    // If the bubble is excluded, the helper is never asked and no text is shown.
                    null
                },
            myHouseText = null,
            locationPermissionMode =
                showLocationPermissionGuide && isLocationPermissionMode(),
            abLocation = GalnoToApplication.getAbTestKit()?.location == true,
            showFeedback = isMyself.not(),
            showShare = false,
            feedbackText = GalnoToApplication.getInstance().getString(2131821565),
        )
    }

    /**
     * Any posOption other than 0 returns false without checking the permission. With posOption 0,
     * the result is true only when the app lacks location permission.
     */
    private fun isLocationPermissionMode(): Boolean {
        val currentPosOption =
            AccountRuntimeServices.myProfileStore.get().settings.posOption
        if (currentPosOption != 0) return false
        val hasPermission =
            LocationPermissionUtils.hasPermission(GalnoToApplication.getInstance())
        return !hasPermission
    }

    /**
     * Returns null when the helper yields no string resource. Otherwise it loads that resource's
     * string from the application context.
     */
    private fun resolveIdentificationText(previewUser: PreviewUser): String? {
        return IdentificationDisplayHelper.resolveIdentificationBubbleTextRes(previewUser)
            ?.let { GalnoToApplication.getInstance().getString(it) }
    }
}
