/*
 * Grid header cell that shows the super count and forwards the buy and guide callbacks to
 * Like319HeaderCompose.
 */
package com.zendator.galnoto.screen.recommend

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

internal class Like319HeaderItem(
    private val superCount: String,
    private val onBuySuper: () -> Unit,
    private val onSuperGuide: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope) {
        // onBuySuper is bound to onGetSuperParamsReady and onSuperGuide to onPurchaseParamsReady.
        Like319HeaderCompose(
            superCount = superCount,
            onGetSuperParamsReady = onBuySuper,
            onPurchaseParamsReady = onSuperGuide,
        )
    }
}
