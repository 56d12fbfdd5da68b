/*
 * Carries one friend's display data; avatar, work and school are nullable and may be absent.
 */
package com.zendator.galnoto.message.ai.model

import com.zendator.shared.data.proguard.NotProguard

data class SelectFriendUiModel(
    val uid: String,
    val name: String,
    val age: Int,
    val avatar: String?,
    val gender: Int,
    val work: String?,
    val school: String?,
    val crush: Boolean
) : NotProguard
