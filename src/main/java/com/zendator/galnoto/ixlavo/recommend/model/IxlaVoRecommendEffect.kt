package com.zendator.galnoto.ixlavo.recommend.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviEvent
import com.zendator.galnoto.ixlavo.common.model.IxlaVoInterestGuideUiModel
import com.zendator.galnoto.ixlavo.match.model.IxlaVoMatchLaunchData

/**
 * One-off effects the recommend screen emits for navigation and notices.
 */
internal sealed interface IxlaVoRecommendEffect : MviEvent {
    /**
     * Shows the interest guide built from the given model.
     */
    data class ShowInterestGuide(val model: IxlaVoInterestGuideUiModel) : IxlaVoRecommendEffect, NotProguard

    /** Shows the forbidden-user notice for the given error code. */
    data class ShowUserForbidden(val errorCode: Int) : IxlaVoRecommendEffect, NotProguard

    /** Shows the frozen-user notice. */
    data object ShowUserFrozen : IxlaVoRecommendEffect

    /** Navigate to the match screen with launch data. */
    data class OpenMatch(val match: IxlaVoMatchLaunchData) : IxlaVoRecommendEffect, NotProguard

    /** Navigate to the fill-info page. */
    data object OpenFillInfo : IxlaVoRecommendEffect

    /** Navigate to the complete-info page. */
    data object OpenCompleteInfo : IxlaVoRecommendEffect

    /** Navigate to the play guide. */
    data object OpenPlayGuide : IxlaVoRecommendEffect

    /**
     * Navigate to the create-team page.
     */
    data object OpenCreateTeam : IxlaVoRecommendEffect
}
