/*
 * Carries a uid, a name, a nullable avatar and an Int gender as one value object.
 */
package com.zendator.galnoto.message.ai.model

import com.zendator.shared.data.proguard.NotProguard

data class AnalyzeFriendUiModel(
    val uid: String,
    val name: String,
    val avatar: String?,
    val gender: Int,
) : NotProguard
