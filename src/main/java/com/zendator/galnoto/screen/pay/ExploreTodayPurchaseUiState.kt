/*
 * Bundles the display values for a purchase screen into one data class: a variant and copy
 * profile, the title, subtitle, price, button and VIP texts, and an optional remaining-hours count
 * and target profile.
 */
package com.zendator.galnoto.screen.pay

import com.zendator.shared.data.ProfileAvatar
import com.zendator.shared.data.proguard.NotProguard

/**
 * The subtitle comes in three parts: the text before, an optional highlight, and the text after.
 * The highlight defaults to null and the trailing part defaults to empty.
 */
data class ExploreTodayPurchaseUiState(
    val variant: ExploreTodayPurchaseVariant,
    val copyProfile: ExploreTodayPurchaseCopyProfile,
    val targetGender: Int = 0,
    val titleText: String,
    val subtitleBefore: String,
    val subtitleHighlight: String? = null,
    val subtitleAfter: String = "",
    val priceText: String,
    val priceDescText: String,
    val primaryButtonText: String,
    val vipTitleText: String,
    val vipDescText: String,
    val vipTipText: String,
    val remainingHours: Int? = null,
    val targetProfile: ProfileAvatar? = null
) : NotProguard
