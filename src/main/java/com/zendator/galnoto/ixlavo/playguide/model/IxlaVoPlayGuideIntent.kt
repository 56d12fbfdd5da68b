/*
 * Lists the events the play guide view model accepts through onIntent; the activity sends
 * Initialize and ProfileCompletionReturned, and PageChanged alone carries data, a page index.
 */
package com.zendator.galnoto.ixlavo.playguide.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviIntent

sealed interface IxlaVoPlayGuideIntent : MviIntent {
    data object Initialize : IxlaVoPlayGuideIntent
    data class PageChanged(val page: Int) : IxlaVoPlayGuideIntent, NotProguard
    data object CloseClick : IxlaVoPlayGuideIntent
    data object CompleteProfileClick : IxlaVoPlayGuideIntent
    data object ProfileCompletionReturned : IxlaVoPlayGuideIntent
    data object CreateTeamClick : IxlaVoPlayGuideIntent
    data object DismissOverlay : IxlaVoPlayGuideIntent
}
