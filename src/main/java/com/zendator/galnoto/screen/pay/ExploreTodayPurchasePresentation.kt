/*
 * Bundles a purchase variant and a copy profile into one data-class value.
 */
package com.zendator.galnoto.screen.pay

data class ExploreTodayPurchasePresentation(
    val variant: ExploreTodayPurchaseVariant,
    val copyProfile: ExploreTodayPurchaseCopyProfile
)
