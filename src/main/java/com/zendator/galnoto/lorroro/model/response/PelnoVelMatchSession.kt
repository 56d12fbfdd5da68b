package com.zendator.galnoto.lorroro.model.response

import com.zendator.shared.data.proguard.NotProguard

/**
 * Every field has a default, letting PelnoVelMatchItem build one without arguments.
 */
data class PelnoVelMatchSession(
    val sid: String = "",
    val status: Int = 0,
    val updateAt: Long = 0L,
    val unread: Int = 0
) : NotProguard
