/*
 * Holds the purchase screen's display strings as one data-class value.
 */
package com.zendator.galnoto.screen.pay

data class ExploreTodayPurchaseTexts(
    val titleText: String,

    val subtitleBefore: String,
    val subtitleHighlight: String? = null,
    val subtitleAfter: String = "",

    val priceText: String,
    val priceDescText: String,
    val primaryButtonText: String,

    val vipTitleText: String,
    val vipDescText: String,
    val vipTipText: String
)
