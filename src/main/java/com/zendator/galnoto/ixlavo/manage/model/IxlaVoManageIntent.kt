/*
 * Sealed set of intents that the manage view model receives through onIntent. The data classes
 * carry a team id, plus a uid for the more menu or an activity tag after an edit. The objects are
 * signals without a payload, such as loading the teams, confirming a dissolve, or resuming pending
 * work on each onResume.
 */
package com.zendator.galnoto.ixlavo.manage.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviIntent

sealed interface IxlaVoManageIntent : MviIntent {
    data class TeamMoreClick(val teamId: String, val uid: String) : IxlaVoManageIntent, NotProguard

    data class TeamAvatarClick(val teamId: String) : IxlaVoManageIntent, NotProguard

    data class UpdateTeamActivity(val teamId: String, val activityTag: String) :
        IxlaVoManageIntent, NotProguard

    data object CloseIntent : IxlaVoManageIntent

    data object DismissCompleteInfoIntent : IxlaVoManageIntent

    data object DissolveConfirmIntent : IxlaVoManageIntent

    data object InviteFriendIntent : IxlaVoManageIntent

    data object InviteFriendTeamClick : IxlaVoManageIntent

    data object LoadTeamsIntent : IxlaVoManageIntent

    data object ShowWhatIsIntent : IxlaVoManageIntent

    data object TeamMoreDissolveIntent : IxlaVoManageIntent

    data object TeamMoreJumpProfileIntent : IxlaVoManageIntent

    data object TryResumePendingIntent : IxlaVoManageIntent
}
