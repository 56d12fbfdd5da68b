/*
 * Holds one member's uid, name, avatar, gender and the isSelf and isTeammate flags for the group
 * info list.
 */
package com.zendator.galnoto.ixlavo.groupinfo.model

import com.zendator.shared.data.ProfileAvatar
import com.zendator.shared.data.proguard.NotProguard

data class MessageIxlaVoGroupInfoMemberUiModel(
    val uid: String,
    val name: String,
    val avatar: ProfileAvatar,
    val gender: Int,
    val isSelf: Boolean,
    val isTeammate: Boolean,
) : NotProguard
