/*
 * Grid cell that shows the super-like promo banner, with its title and subtitle chosen by whether
 * the waiting list is empty.
 */
package com.zendator.galnoto.screen.recommend

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

import com.zendator.galnoto.composeui.R

internal class SuperPromoBannerItem(
    private val waitingEmpty: Boolean,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope) {
        Like319SuperLikePromoBanner(
            titleRes = { promoTitleRes(waitingEmpty) },
            subtitleRes = { promoDescRes(waitingEmpty) },
        )
    }

    /**
     * For example, when waitingEmpty is true the banner shows the _2 title and _2 description, and
     * otherwise the plain variants.
     */
    private fun promoTitleRes(isWaitingEmpty: Boolean): Int =
        if (isWaitingEmpty) R.string.like_today_super_promo_title_319_2
        else R.string.like_today_super_promo_title_319

    private fun promoDescRes(isWaitingEmpty: Boolean): Int =
        if (isWaitingEmpty) R.string.like_today_super_promo_desc_319_2
        else R.string.like_today_super_promo_desc_319
}
