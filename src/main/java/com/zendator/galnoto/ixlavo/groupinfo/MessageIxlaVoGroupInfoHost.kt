package com.zendator.galnoto.ixlavo.groupinfo

import com.zendator.galnoto.base.mvi.MviHost

/**
 * Host callbacks required by the group-info page for page-level navigation.
 */
interface MessageIxlaVoGroupInfoHost: MviHost {

    /**
     * Open member preview.
     */
    fun openMemberPreview(
        uid: String,
        gender: Int,
        hideMoreButton: Boolean,
        teamId: String
    )

    /**
     * Finish parent activity after disband success.
     */
    fun finishAfterDisband()
}
