package com.zendator.galnoto.ixlavo.groupinfo.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviIntent

interface MessageIxlaVoGroupInfoIntent {
    data object BackClick : MviIntent, NotProguard

    data object DisbandClick : MviIntent, NotProguard

    /**
     * A case separate from DisbandClick, so the first tap and the confirmation arrive as distinct
     * intents.
     */
    data object DisbandConfirmClick : MviIntent, NotProguard

    data object DismissOverlay : MviIntent, NotProguard

    data class Initialize(
        val launchData: MessageIxlaVoGroupInfoLaunchData,
    ) : MviIntent, NotProguard

    data class MemberClick(
        val uid: String,
    ) : MviIntent, NotProguard

    data class MuteChanged(
        val muted: Boolean,
    ) : MviIntent, NotProguard
}
