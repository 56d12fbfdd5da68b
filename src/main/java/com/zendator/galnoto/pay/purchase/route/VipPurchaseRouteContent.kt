/*
 * Wraps VipPurchaseScreen as a composable function value that takes the page state and an action
 * callback, and passes each intent from the screen straight to that callback.
 */
package com.zendator.galnoto.pay.purchase.route

import androidx.compose.runtime.Composable

import com.zendator.galnoto.pay.purchase.model.VipPurchaseIntent
import com.zendator.galnoto.pay.purchase.model.VipPurchaseUiState
import com.zendator.galnoto.pay.purchase.ui.screen.VipPurchaseScreen

internal val VipPurchaseRouteContent: @Composable (VipPurchaseUiState, (VipPurchaseIntent) -> Unit) -> Unit =
    { pageState, onAction ->
        VipPurchaseScreen(
            pageState,
            { intent -> onAction(intent) }
        )
    }
