package com.zendator.galnoto.screen.expose.model

import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.shared.data.proguard.NotProguard

/**
 * Immutable UI state for purchase screen.
 */
data class ExposurePurchaseUiState(
    val offers: List<PayInfoBean>,
    val avatar: String? = null,
    val gender: Int = 0,
    val femaleAudience: Boolean = false,
    val selectedIndex: Int = if (offers.size > 1) 1 else 0
) : NotProguard
