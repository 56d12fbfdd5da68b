/*
 * MVI intent carrying one user's uid, avatar and gender; avatar, cancelled and profileUnavailable
 * may be null.
 */
package com.zendator.galnoto.message.ai.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviIntent

data class AnalysisUserClick(
    val uid: String,
    val avatar: String?,
    val gender: Int,
    val cancelled: Boolean?,
    val profileUnavailable: Boolean?,
) : MviIntent, NotProguard
