/*
 * Intents for the team home screen fed into the MVI layer; data classes carry flags or a model,
 * while data objects mark bare actions.
 */
package com.zendator.galnoto.ixlavo.home.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.ixlavo.common.model.IxlaVoInterestGuideUiModel

sealed interface IxlaVoIntent : MviIntent {
    /**
     * Both already-shown flags come in with entry, so the caller supplies whether the guide and
     * manage help were seen before.
     */
    data class Enter(
        val guideEverShowed: Boolean,
        val manageHelpEverShowed: Boolean,
    ) : IxlaVoIntent, NotProguard
    /**
     * Foreground state and tab visibility arrive together in one intent rather than as separate
     * events.
     */
    data class SyncVisibility(
        val foreground: Boolean,
        val squadTabVisible: Boolean,
    ) : IxlaVoIntent, NotProguard
    /**
     * Defaults to false, so a bare GuideCreate() does not ask to skip the complete-info gate.
     */
    data class GuideCreate(val skipCompleteInfoGate: Boolean = false) : IxlaVoIntent, NotProguard
    data object CompleteInfo : IxlaVoIntent
    data class ShowInterestGuide(
        val model: IxlaVoInterestGuideUiModel,
    ) : IxlaVoIntent, NotProguard
    data object InterestGuidePrimaryClick : IxlaVoIntent
    data object DismissOverlay : IxlaVoIntent
    data object GuideCancel : IxlaVoIntent
    data object ClearBubble : IxlaVoIntent
    data object NoonRefresh : IxlaVoIntent
}
