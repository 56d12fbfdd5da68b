/*
 * Two one-off MVI events: a bare disband-success signal, and a member-preview request carrying
 * uid, gender, team id and a hide-more-button flag.
 */
package com.zendator.galnoto.ixlavo.groupinfo.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviEvent

interface MessageIxlaVoGroupInfoEffect {
    data object DisbandSuccess : MviEvent, NotProguard

    data class OpenMemberPreview(
        val uid: String,
        val gender: Int,
        val hideMoreButton: Boolean,
        val teamId: String,
    ) : MviEvent, NotProguard
}
