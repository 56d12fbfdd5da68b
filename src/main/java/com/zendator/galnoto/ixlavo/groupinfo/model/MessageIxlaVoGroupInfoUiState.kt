/*
 * Immutable screen state: members in display order, the mute flag, the open overlay and the
 * in-flight flags for disbanding and mute updates.
 */
package com.zendator.galnoto.ixlavo.groupinfo.model

import com.zendator.shared.data.proguard.NotProguard

data class MessageIxlaVoGroupInfoUiState(
    val members: List<MessageIxlaVoGroupInfoMemberUiModel> = emptyList(),
    val isMuted: Boolean = false,
    val overlay: MessageIxlaVoGroupInfoOverlay? = null,
    val isDisbanding: Boolean = false,
    val isUpdatingMute: Boolean = false,
) : NotProguard
