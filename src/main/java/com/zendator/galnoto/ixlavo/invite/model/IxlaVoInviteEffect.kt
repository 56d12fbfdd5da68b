/*
 * Groups the invite screen's one-shot effects. Two data objects signal copy and share, and two
 * data classes carry a team id and an activity tag.
 */
package com.zendator.galnoto.ixlavo.invite.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviEffect

interface IxlaVoInviteEffect {

    data object CopyLinkToClipboard : MviEffect, NotProguard

    data class NotifyTeamChanged(val teamId: String, val activityTag: String) : MviEffect,
        NotProguard

    data class SaveSuccess(val teamId: String, val activityTag: String): MviEffect, NotProguard

    data object ShareToWechat : MviEffect, NotProguard
}
