/*
 * Holds the immutable state of the invite screen: page mode, team, member avatars, edit info, the
 * current round of recommended activity ids, the chosen activity and overlay, and the last invite
 * result. The recommendations start with the list returned for index 0.
 */
package com.zendator.galnoto.ixlavo.invite.model

import com.zendator.shared.data.ProfileAvatar
import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.ixlavo.invite.model.response.CreateInviteResponse

data class IxlaVoInviteUiState(
    val mode: IxlaVoInvitePageMode = IxlaVoInvitePageMode.CREATE,
    val teamId: String? = null,
    val memberAvatars: List<ProfileAvatar?> = emptyList(),
    val lastEditorName: String? = null,
    val lastSavedAt: Long? = null,
    val currentRound: Int = 0,
    val recommendActivityIds: List<Int> = IxlaVoInviteRecommendConfig.getGroupAt(0),
    val customActivity: String? = null,
    val selectedType: IxlaVoInviteSelectionType = IxlaVoInviteSelectionType.NONE,
    val selectedValue: String? = null,
    val overlay: IxlaVoInviteOverlay? = null,
    val lastInviteResult: CreateInviteResponse? = null,
) : NotProguard {
    /**
     * Enabled as soon as selectedValue is neither null nor empty, so an empty string keeps
     * inviting disabled.
     */
    val inviteEnabled: Boolean
        get() = selectedValue.isNullOrEmpty().not()

    /**
     * True only when a result exists and its activity matches the current selection, so picking
     * another value makes it false again.
     */
    fun isInvited(): Boolean {
        return lastInviteResult != null && lastInviteResult.activity == selectedValue
    }
}
