package com.zendator.galnoto.draralix.route

import actions.CertifyFlowCallbacks
import actions.PayCallback
import androidx.compose.runtime.Composable
import com.zendator.galnoto.draralix.model.DraraLixLandingOverlay
import com.zendator.galnoto.base.mvi.SheetConfig
import dialog.ShowDialog
import stats.blindtable.purchaseDialog

/**
 * Draws the current overlay inside the sheet. Both dialogs close through the sheet's own dismiss.
 */
internal val LandingOverlaySpecLambda: @Composable SheetConfig.(DraraLixLandingOverlay) -> Unit = { overlay ->
    when (overlay) {
        is DraraLixLandingOverlay.Purchase -> purchaseDialog(
            myAvatar = overlay.myAvatar,
            myGender = overlay.myGender,
            targetAvatar = overlay.targetAvatar,
            targetGender = overlay.targetGender,
            priceText = overlay.price,
            modifier = modifier,
            onDismiss = dismiss,
            onPayClick = { sendPurchaseIntent(this) }
        )

        DraraLixLandingOverlay.ExclusiveMatchConsultant -> ShowDialog(
            modifier = modifier,
            onDismiss = dismiss,
            onAddClick = { sendAddConsultantIntent(this) }
        )
    }
}

/**
 * Sends PayCallback to the view model, which starts payment only while a Purchase overlay is open.
 */
private fun sendPurchaseIntent(sheet: SheetConfig) {
    sheet.onAction(PayCallback)
}

/**
 * Sends CertifyFlowCallbacks to the view model, which clears the overlay before emitting its
 * effect.
 */
private fun sendAddConsultantIntent(sheet: SheetConfig) {
    sheet.onAction(CertifyFlowCallbacks)
}
