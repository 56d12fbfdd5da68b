package com.zendator.galnoto.ixlavo.manage.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviIntent

sealed interface IxlaVoManageIntent : MviIntent {
    data class TeamMoreClick(val teamId: String, val uid: String) : IxlaVoManageIntent, NotProguard

    data class TeamAvatarClick(val teamId: String) : IxlaVoManageIntent, NotProguard

    /**
     * This is sent from the edit result callback with the saved team's id and activity tag.
     */
    data class UpdateTeamActivity(val teamId: String, val activityTag: String) :
        IxlaVoManageIntent, NotProguard
}
