/*
 * Renders the current landing overlay inside a sheet, showing the purchase dialog for a Purchase
 * overlay and the exclusive consultant dialog otherwise. Both dialogs take the sheet's modifier
 * and dismiss handler. Their confirm buttons send a fixed intent through the sheet's onAction:
 * PayCallback for purchase, CertifyFlowCallbacks for the consultant. These are the intents that
 * the landing view model's handleIntent matches to start payment or the consultant flow.
 */
package com.zendator.galnoto.draralix.route

import actions.CertifyFlowCallbacks
import actions.PayCallback
import androidx.compose.runtime.Composable
import com.zendator.galnoto.draralix.model.DraraLixLandingOverlay
import com.zendator.galnoto.base.mvi.SheetConfig
import com.zendator.galnoto.draralix.ui.DraraLixPurchaseDialog
import com.zendator.galnoto.screen.window.ExclusiveMatchConsultantDialog

internal val LandingOverlaySpecLambda: @Composable SheetConfig.(DraraLixLandingOverlay) -> Unit = { overlay ->
    when (overlay) {
        is DraraLixLandingOverlay.Purchase -> DraraLixPurchaseDialog(
            firstAvatarUrl = overlay.myAvatar,
            firstAvatarRes = overlay.myGender,
            secondAvatarUrl = overlay.targetAvatar,
            secondAvatarRes = overlay.targetGender,
            price = overlay.price,
            modifier = modifier,
            onDismiss = dismiss,
            onPurchase = { sendPurchaseIntent(this) }
        )

        DraraLixLandingOverlay.ExclusiveMatchConsultant -> ExclusiveMatchConsultantDialog(
            modifier = modifier,
            onDismiss = dismiss,
            onAddConsultant = { sendAddConsultantIntent(this) }
        )
    }
}

private fun sendPurchaseIntent(sheet: SheetConfig) {
    // The view model acts on PayCallback only while a Purchase overlay is still the current
    // overlay, and ignores it otherwise.
    sheet.onAction(PayCallback)
}

private fun sendAddConsultantIntent(sheet: SheetConfig) {
    sheet.onAction(CertifyFlowCallbacks)
}
