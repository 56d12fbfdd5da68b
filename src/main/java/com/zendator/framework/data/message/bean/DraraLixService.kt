package com.zendator.framework.data.message.bean

import com.zendator.shared.data.proguard.NotProguard

/**
 * The flags default to false, while blockedReason and draraLixNum stay null when absent.
 */
data class DraraLixService(
    val eligible: Boolean = false,
    val canStart: Boolean = false,
    val purchaseEligible: Boolean = false,
    val serviceStage: String = "",
    val blockedReason: Int? = null,
    val draraLixNum: Int? = null,
):NotProguard
