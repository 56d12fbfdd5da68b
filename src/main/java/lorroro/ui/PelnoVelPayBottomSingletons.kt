package lorroro.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.zendator.core.theme.titleStyle14Bold
import app.unit.DimensionUtils
import com.zendator.galnoto.composeui.R

/**
 * Composable content is held in object-level vals, so every read returns the same lambda instance.
 * refundInfoLambda has a ColumnScope receiver, so it can only be invoked inside a ColumnScope.
 * Only its first DetailLine is highlighted. previewLambda shows a wine party with Alipay picked
 * and no-op callbacks, so its controls change nothing.
 */
internal object PelnoVelPayBottomSingletons {
    // Refund policy lines shown inside the pay card.
    val refundInfoLambda: @Composable ColumnScope.() -> Unit = {
        Text(
            text = stringResource(R.string.blind_box_pay_refund_title),
            style = titleStyle14Bold()
        )
        Spacer(modifier = Modifier.height(DimensionUtils.dp(5f)))
        DetailLine(
            icon = R.drawable.blind_box_pay_check,
            text = stringResource(R.string.blind_box_pay_refund_free),
            highlight = true
        )
        Spacer(modifier = Modifier.height(DimensionUtils.dp(2f)))
        DetailLine(
            icon = R.drawable.blind_box_pay_info,
            text = stringResource(R.string.blind_box_pay_refund_partial)
        )
        Spacer(modifier = Modifier.height(DimensionUtils.dp(2f)))
        DetailLine(
            icon = R.drawable.blind_box_pay_info,
            text = stringResource(R.string.blind_box_pay_refund_none)
        )
    }

    // Pay bottom view filled with fixed sample data.
    val previewLambda: @Composable (Modifier) -> Unit = { modifier ->
        PelnoVelPayBottomView(
            partyType = 1,
            time = 1775046600000L,
            partyLocation = "徐汇区某餐厅",
            price = 11800,
            selectedPayment = 1,
            onSelect = { _ -> },
            onConfirm = {},
            onClose = {},
            onAgreement = {},
            modifier = modifier
        )
    }
}
