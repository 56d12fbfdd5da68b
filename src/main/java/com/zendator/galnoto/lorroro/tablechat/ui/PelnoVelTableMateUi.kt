package com.zendator.galnoto.lorroro.tablechat.ui

import com.zendator.shared.data.proguard.NotProguard

/** 同桌成员展示模型。 */
data class PelnoVelTableMateUi(
    val uid: String = "",
    val nickname: String = "",
    val signed: Boolean = false,
    val signedAt: Long = 0L,
    val registeredAt: Long = 0L
) : NotProguard
