/*
 * Holds display data for one team row: ids, two members' names, optional avatars and an activity
 * tag; strings default to empty and avatars to null.
 */
package com.zendator.galnoto.ixlavo.manage.model

import com.zendator.shared.data.ProfileAvatar
import com.zendator.shared.data.proguard.NotProguard

data class IxlaVoManageTeamUiModel(
    val teamId: String = "",
    val uid: String = "",
    val member1Name: String = "",
    val member2Name: String = "",
    val member1Avatar: ProfileAvatar? = null,
    val member2Avatar: ProfileAvatar? = null,
    val activityTag: String = ""
) : NotProguard
