/*
 * Shows a bottom sheet that asks the user to confirm opening a VIP purchase, with text that links
 * to the subscription agreement. The caller's callbacks drive every action: the sheet's close
 * control calls onClose, tapping the agreement text calls onOpenAgreement, and the primary button
 * calls onConfirm. The agreement text gets an underline from drawRoundedBorder, which is drawn
 * behind its Box.
 */
package com.zendator.galnoto.pay.purchase.ui.content

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zendator.core.ext.onClick
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R.string

import com.zendator.core.widget.sheet.BottomViewPrimaryButton
import com.zendator.core.widget.sheet.StandardBottomViewWithCloseScreen
import app.theme.TitleStyles

@Composable
internal fun VipPurchaseAgreementContent(
    modifier: Modifier,
    onClose: () -> Unit,
    onOpenAgreement: () -> Unit,
    onConfirm: () -> Unit,
) {
    // Read once during composition because colorResource is composable and cannot be called inside
    // the non-composable drawBehind lambda; the same value also colors the link text so the line
    // matches it.
    val subtitleColor = colorResource(R.color.text_subtitle)
    StandardBottomViewWithCloseScreen(
        modifier = modifier,
        onClose = onClose,
        bgColor = R.color.dialog_white_bg,
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(string.vip_purchase_confirm_title),
                style = TitleStyles.titleStyle21Bold(),
                color = colorResource(R.color.text_title),
            )
            Row(
                modifier = Modifier.padding(top = 19.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(string.vip_purchase_agreement_read),
                    style = TitleStyles.titleStyle14(),
                    color = colorResource(R.color.text_subtitle),
                )
                // The whole Box is the tap target, so its padding counts as clickable area too.
                Box(
                    modifier = Modifier
                        .onClick { onOpenAgreement() }
                        .drawBehind {
                            drawRoundedBorder(
                                color = subtitleColor
                            )
                        },
                    contentAlignment = Alignment.TopStart
                ) {
                    // The 5dp vertical padding leaves room under the text: the line drawn 3dp
                    // above the Box's bottom edge sits inside this padding, 2dp below the text.
                    Text(
                        modifier = Modifier.padding(vertical = 5.dp),
                        text = stringResource(string.vip_purchase_subscription_agreement),
                        style = TitleStyles.titleStyle14(),
                        color = subtitleColor,
                    )
                }
            }
        }
        // Placed after the Column inside the sheet's content, so the confirm button appears below
        // the title and agreement row.
        BottomViewPrimaryButton(
            text = stringResource(string.vip_purchase_confirm_open),
            onClick = onConfirm
        )
    }
}

/**
 * Draws a single 1dp horizontal line, 3dp above the bottom edge, inset 4dp from each side; for a
 * Box 80dp wide, the line runs from x=4dp to x=76dp.
 */
private fun DrawScope.drawRoundedBorder(
    color: Color
) {
    // dp values are converted with the DrawScope's density so the line scales with screen density.
    val strokeWidth = (1.dp).toPx()
    val inset = (4.dp).toPx()
    val insetHight = (3.dp).toPx()
    drawLine(
        color = color,
        start = Offset(x = inset, y = this.size.height - insetHight),
        end = Offset(x = this.size.width - inset, y = this.size.height - insetHight),
        strokeWidth = strokeWidth
    )
}
