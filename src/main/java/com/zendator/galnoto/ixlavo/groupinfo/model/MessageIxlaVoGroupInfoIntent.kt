/*
 * User actions and setup requests for the group info MVI handler: back navigation, a two-step
 * disband (click, then confirm), closing an overlay, member taps and mute toggles.
 */
package com.zendator.galnoto.ixlavo.groupinfo.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviIntent

interface MessageIxlaVoGroupInfoIntent : MviIntent {
    data object BackClick : MessageIxlaVoGroupInfoIntent, NotProguard

    data object DisbandClick : MessageIxlaVoGroupInfoIntent, NotProguard

    data object DisbandConfirmClick : MessageIxlaVoGroupInfoIntent, NotProguard

    data object DismissOverlay : MessageIxlaVoGroupInfoIntent, NotProguard

    /**
     * Carries the parcelled launch data from which the screen's state can be built.
     */
    data class Initialize(
        val launchData: MessageIxlaVoGroupInfoLaunchData,
    ) : MessageIxlaVoGroupInfoIntent, NotProguard

    data class MemberClick(
        val uid: String,
    ) : MessageIxlaVoGroupInfoIntent, NotProguard

    data class MuteChanged(
        val muted: Boolean,
    ) : MessageIxlaVoGroupInfoIntent, NotProguard
}
