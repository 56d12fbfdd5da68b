package lorroro.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.resources.localizedString
import com.zendator.core.theme.titleStyle14Bold
import app.unit.DimensionUtils
import com.zendator.galnoto.composeui.R

/**
 * Composable content is held in object-level vals, so every read returns the same lambda instance.
 * refundInfoLambda has a ColumnScope receiver, so it can only be invoked inside a ColumnScope.
 * Only its first DetailLine sets textColor. previewLambda passes quantity 1 with
 * maxConfigedQuantity 1 and no-op callbacks, so its controls change nothing.
 */
internal object PelnoVelPayBottomSingletons {
    // Refund policy lines shown inside the pay card.
    val refundInfoLambda: @Composable ColumnScope.() -> Unit = {
        Text(
            text = localizedString(R.string.blind_box_pay_refund_title),
            style = titleStyle14Bold()
        )
        Spacer(modifier = Modifier.height(DimensionUtils.dp(5f)))
        DetailLine(
            icon = R.drawable.blind_box_pay_check,
            text = localizedString(R.string.blind_box_pay_refund_free),
            textColor = true
        )
        Spacer(modifier = Modifier.height(DimensionUtils.dp(2f)))
        DetailLine(
            icon = R.drawable.blind_box_pay_info,
            text = localizedString(R.string.blind_box_pay_refund_partial)
        )
        Spacer(modifier = Modifier.height(DimensionUtils.dp(2f)))
        DetailLine(
            icon = R.drawable.blind_box_pay_info,
            text = localizedString(R.string.blind_box_pay_refund_none)
        )
    }

    // Pay bottom view filled with fixed sample data.
    val previewLambda: @Composable (Modifier) -> Unit = { modifier ->
        PelnoVelPayBottomViewContent(
            maxConfigedQuantity = 1,
            packUntilMs = 1775046600000L,
            mapPos = "徐汇区某餐厅",
            totalPrice = 11800,
            quantity = 1,
            onQuantityChange = { _ -> },
            onCancel = {},
            onBack = {},
            onConfirm = {},
            modifier = modifier
        )
    }
}
