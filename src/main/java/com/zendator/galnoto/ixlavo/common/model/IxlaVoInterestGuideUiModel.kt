/*
 * Immutable UI state holding host and member avatars plus three boolean flags; data-class equality
 * compares all five fields.
 */
package com.zendator.galnoto.ixlavo.common.model

import com.zendator.shared.data.ProfileAvatar
import com.zendator.shared.data.proguard.NotProguard

data class IxlaVoInterestGuideUiModel(
    val hostAvatar: ProfileAvatar,
    val memberAvatar: ProfileAvatar,
    val allFemale: Boolean,
    val profileComplete: Boolean,
    val pendingInvitee: Boolean
) : NotProguard
