/*
 * Maps payment list data and presentation choices into an ExploreTodayPurchaseUiState.
 * resolvePrice reads the fee of the first selected service, and build copies the text bundle field
 * by field while choosing the gender and the remaining hours by variant.
 */
package com.zendator.galnoto.screen.pay

import com.zendator.framework.data.pay.PayListGroupBean
import com.zendator.shared.data.ProfileAvatar

object ExploreTodayPurchaseMapper {

    // Falls back to 28 when no service is selected
    fun resolvePrice(info: PayListGroupBean): Int {
        // Any null along the chain (services, selected, the fee), or an empty selected list, ends
        // at the 28 default.
        return info.services?.selected?.firstOrNull()?.singleFee?.toInt() ?: 28
    }

    fun build(
        presentation: ExploreTodayPurchasePresentation,
        targetGender: Int,
        targetProfile: ProfileAvatar?,
        remainingHours: Int?,
        texts: ExploreTodayPurchaseTexts
    ): ExploreTodayPurchaseUiState {
        // SpecificPerson prefers the profile's gender and falls back to targetGender when the
        // profile or its gender is null; General always uses targetGender.
        val resolvedGender = when (presentation.variant) {
            ExploreTodayPurchaseVariant.SpecificPerson -> targetProfile?.gender ?: targetGender
            ExploreTodayPurchaseVariant.General -> targetGender
        }
        // Arguments are positional, so their order must match the constructor; remainingHours is
        // passed on only for SpecificPerson and becomes null for General, while targetProfile is
        // passed for both variants.
        return ExploreTodayPurchaseUiState(
            presentation.variant,
            presentation.copyProfile,
            resolvedGender,
            texts.titleText,
            texts.subtitleBefore,
            texts.subtitleHighlight,
            texts.subtitleAfter,
            texts.priceText,
            texts.priceDescText,
            texts.primaryButtonText,
            texts.vipTitleText,
            texts.vipDescText,
            texts.vipTipText,
            if (presentation.variant == ExploreTodayPurchaseVariant.SpecificPerson) remainingHours else null,
            targetProfile
        )
    }
}
