/*
 * Holds the match screen's ids, members, message text and optional overlay, each empty or null by
 * default.
 */
package com.zendator.galnoto.ixlavo.match.model

import com.zendator.shared.data.proguard.NotProguard

data class IxlaVoMatchUiState(
    val sid: String = "",
    val groupId: String = "",
    val members: List<IxlaVoMatchMemberUiModel> = emptyList(),
    val messageText: String = "",
    val overlay: IxlaVoMatchOverlay? = null
) : NotProguard {
    /**
     * Computed on each read, so it is false for the default state.
     */
    val canSend: Boolean
        get() = sid.isNotBlank() && groupId.isNotBlank() && messageText.isNotBlank()
}
