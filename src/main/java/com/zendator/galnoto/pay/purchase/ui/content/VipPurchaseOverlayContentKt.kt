/*
 * Maps the current `VipPurchaseOverlay` to the composable that renders it and turns each child
 * callback into a `VipPurchaseIntent` sent through the single `onAction`. The same modifier is
 * handed to whichever branch runs. `targetGenderText` is only used by the success content.
 * Agreement, Help and ActiveStatus all report their close or cancel action as `DismissOverlay`, so
 * that intent alone does not say which overlay was dismissed.
 */
package com.zendator.galnoto.pay.purchase.ui.content

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendator.galnoto.pay.purchase.model.VipPurchaseIntent
import com.zendator.galnoto.pay.purchase.model.VipPurchaseOverlay

/**
 * VIP 购买浮层内容分发组件。
 *
 * @param overlay          当前浮层类型（[VipPurchaseOverlay]）
 * @param targetGenderText VIP 购买成功弹窗中显示的性别文案
 * @param onAction         子组件产生的用户意图（由本组件转换为 [VipPurchaseIntent]）
 */
@Composable
fun VipPurchaseOverlayContent(
    overlay: VipPurchaseOverlay,
    targetGenderText: String,
    modifier: Modifier = Modifier,
    onAction: (VipPurchaseIntent) -> Unit,
) {
    // `Agreement` and `QueryFailed` are matched by equality. The other cases use `is`, so their
    // fields (`useAliPay`, `showBlackGoldCustomization`, `active`, `days`) can be read by smart
    // cast. `PaymentMethod` gets no close callback and `QueryFailed` only gets retry, so neither
    // of them sends `DismissOverlay` from here.
    when (overlay) {
        // VIP 购买前协议确认弹窗
        VipPurchaseOverlay.Agreement -> VipPurchaseAgreementContent(
            modifier = modifier,
            onClose = { onAction(VipPurchaseIntent.DismissOverlay) },
            onOpenAgreement = { onAction(VipPurchaseIntent.OpenAgreement) },
            onConfirm = { onAction(VipPurchaseIntent.ConfirmAgreement) },
        )

        // 支付方式选择弹窗
        is VipPurchaseOverlay.PaymentMethod -> VipPurchasePaymentMethodContent(
            useAliPay = overlay.useAliPay,
            modifier = modifier,
            onSelect = { onAction(VipPurchaseIntent.SelectMethod(it)) },
        )

        // VIP 特权说明弹窗
        is VipPurchaseOverlay.Help -> VipPrivilegeComparisonContent(
            isAgent = overlay.showBlackGoldCustomization,
            modifier = modifier,
            onClose = { onAction(VipPurchaseIntent.DismissOverlay) },
        )

        // 修改活跃状态弹窗
        is VipPurchaseOverlay.ActiveStatus -> ActiveStatusContent(
            isActive = overlay.active,
            modifier = modifier,
            onCancel = { onAction(VipPurchaseIntent.DismissOverlay) },
            onConfirm = { onAction(VipPurchaseIntent.ChangeActiveStatus) },
        )

        // 查询失败后的重试弹窗
        VipPurchaseOverlay.QueryFailed -> VipPurchaseQueryFailedContent(
            modifier = modifier,
            onRetry = { onAction(VipPurchaseIntent.RetryQuery) },
        )

        // 购买成功弹窗
        is VipPurchaseOverlay.Success -> VipPurchaseSuccessContent(
            days = overlay.days,
            targetGenderText = targetGenderText,
            modifier = modifier,
            onClose = { onAction(VipPurchaseIntent.CloseSuccess) },
        )
    }
}
