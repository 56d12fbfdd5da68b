/*
 * MviEvent bundling shareUrl, nickname, a nullable avatarUrl and an Int gender, compared by all
 * four.
 */
package com.zendator.galnoto.lorroro.detail.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviEvent

data class ShareCompanionInvite(
    val shareUrl: String,
    val nickname: String,
    val avatarUrl: String?,
    val gender: Int,
) : MviEvent, NotProguard
