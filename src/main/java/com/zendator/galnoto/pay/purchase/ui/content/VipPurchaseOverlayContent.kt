/*
 * Renders the purchase overlay that matches the current VipPurchaseOverlay state and turns that
 * content's callbacks into VipPurchaseIntent values sent through the single onAction callback, so
 * the caller's handler decides what happens next.
 */
package com.zendator.galnoto.pay.purchase.ui.content

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendator.galnoto.pay.purchase.model.VipPurchaseIntent
import com.zendator.galnoto.pay.purchase.model.VipPurchaseOverlay

/**
 * Holds no state of its own. The modifier goes to every branch, and targetGenderText is read only
 * by the Success branch.
 */
@Composable
fun VipPurchaseOverlayContent(
    overlay: VipPurchaseOverlay,
    targetGenderText: String,
    modifier: Modifier = Modifier,
    onAction: (VipPurchaseIntent) -> Unit,
) {
    // Agreement and QueryFailed are matched by equality, while the other cases use is-checks so
    // that fields like useAliPay, active and days can be read after a smart cast.
    when (overlay) {
        // Closing here sends DismissOverlay, as do Help and ActiveStatus, whereas Success sends
        // CloseSuccess.
        VipPurchaseOverlay.Agreement -> VipPurchaseAgreementContent(
            modifier = modifier,
            onClose = { onAction(VipPurchaseIntent.DismissOverlay) },
            onOpenAgreement = { onAction(VipPurchaseIntent.OpenAgreement) },
            onConfirm = { onAction(VipPurchaseIntent.ConfirmAgreement) },
        )

        is VipPurchaseOverlay.PaymentMethod -> VipPurchasePaymentMethodContent(
            isSelected = overlay.useAliPay,
            modifier = modifier,
            onSelectMethod = { useAliPay -> onAction(VipPurchaseIntent.SelectMethod(useAliPay)) },
        )

        is VipPurchaseOverlay.Help -> VipPrivilegeComparisonContent(
            showBlackGoldCustomization = overlay.showBlackGoldCustomization,
            modifier = modifier,
            onClose = { onAction(VipPurchaseIntent.DismissOverlay) },
        )

        is VipPurchaseOverlay.ActiveStatus -> VipPurchaseActiveStatusContent(
            isActive = overlay.active,
            modifier = modifier,
            onClose = { onAction(VipPurchaseIntent.DismissOverlay) },
            onChangeActiveStatus = { onAction(VipPurchaseIntent.ChangeActiveStatus) },
        )

        // Only a retry callback is passed, and it emits RetryQuery.
        VipPurchaseOverlay.QueryFailed -> VipPurchaseQueryFailedContent(
            modifier = modifier,
            retry = { onAction(VipPurchaseIntent.RetryQuery) },
        )

        is VipPurchaseOverlay.Success -> VipPurchaseSuccessContent(
            days = overlay.days,
            targetGenderText = targetGenderText,
            modifier = modifier,
            onClose = { onAction(VipPurchaseIntent.CloseSuccess) },
        )
    }
}
