/*
 * Builds a Compose bottom sheet that confirms payment for a party: a card with the party type,
 * time and location, a second card, a choice between two payment types, a pay button showing the
 * price, and an agreement link. The sheet holds no state of its own. Selection comes in as
 * selectedPayment, and each tap goes out through onSelect, so the highlighted option changes only
 * when the caller recomposes with a new value. onConfirm, onClose and onAgreement are passed
 * straight to the button, the close wrapper and the link. PayCard gives the cards a shared shape,
 * PaymentOption draws one selectable row and DetailLine draws an icon beside a line of text.
 */
package lorroro.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.zendator.core.ext.onClick
import com.zendator.core.ext.shadowWithColor
import com.zendator.core.ui.R as CoreR
import com.zendator.galnoto.composeui.R

import app.pelnovel.status.PelnoVelDateFormatter
import com.zendator.galnoto.lorroro.detail.model.detailPriceText
import com.zendator.core.theme.titleStyle12
import com.zendator.core.theme.titleStyle12Bold
import com.zendator.core.theme.titleStyle14Bold
import com.zendator.core.theme.titleStyle20Bold
import app.notification.dialog.BottomViewPrimaryButton
import app.notification.dialog.StandardBottomViewWithCloseScreen
import app.notification.dialog.BottomViewContentArea

@Composable
fun PelnoVelPayBottomView(
    partyType: Int,
    time: Long,
    partyLocation: String,
    price: Int,
    selectedPayment: Int,
    onSelect: (Int) -> Unit,
    onConfirm: () -> Unit,
    onClose: () -> Unit,
    onAgreement: () -> Unit,
    modifier: Modifier = Modifier,
) {
    StandardBottomViewWithCloseScreen(
        modifier = modifier,
        onClose = onClose
    ) {
        Text(
            stringResource(R.string.blind_box_pay_confirmation),
            style = titleStyle20Bold(),
        )

        BottomViewContentArea {
            Column(
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                //盲盒局
                PayCard(padding = 30) {
                    // partyType 1 selects the wine title; 0, 2 or any other value falls through to
                    // the dinner title.
                    Text(
                        text = stringResource(
                            if (partyType == 1) R.string.blind_box_pay_wine
                            else R.string.blind_box_pay_dinner
                        ),
                        style = titleStyle14Bold()
                    )
                    Spacer(Modifier.height(5.dp))
                    // Both detail lines use the same check icon without highlight, so they show
                    // the muted tint and the regular text style.
                    DetailLine(
                        R.drawable.blind_box_pay_check,
                        PelnoVelDateFormatter.formatDateTime(time)
                    )
                    Spacer(Modifier.height(2.dp))
                    DetailLine(
                        R.drawable.blind_box_pay_check,
                        partyLocation
                    )
                }

                // The lambda is passed as the content argument instead of a trailing block. Its 30
                // horizontal padding matches the first card.
                PayCard(padding = 30, PelnoVelPayBottomSingletons.refundInfoLambda)

                //支付方式
                PayCard(15) {
                    // The options are numbered 1 and 0, and 1 is listed first. If selectedPayment
                    // is neither value, no row draws as selected.
                    PaymentOption(1, selectedPayment, onSelect)
                    Spacer(Modifier.height(10.dp))
                    PaymentOption(0, selectedPayment, onSelect)
                }
            }
        }

        Column(
            verticalArrangement =
                Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A price above zero goes through detailPriceText; zero or a negative price shows the
            // zero-price string instead. For example, price 0 gives the resource text, while 1500
            // gives whatever detailPriceText returns for 1500. Either result fills the placeholder
            // of the pay_now string.
            val priceText = if (price > 0)
                price.detailPriceText() else stringResource(R.string.blind_box_pay_zero_price)

            // enabled is fixed to true, so the button state does not depend on selectedPayment or
            // price.
            BottomViewPrimaryButton(
                text = stringResource(R.string.blind_box_pay_now, priceText),
                onClick = onConfirm,
                enabled = true
            )

            // The prefix and the link are separate Texts, so only the link carries the click
            // handler and the purple colour.
            Row(
                horizontalArrangement = Arrangement.SpaceAround
            ) {
                Text(
                    text = stringResource(R.string.blind_box_party_pay_agreement_prefix),
                    color = colorResource(CoreR.color.text_second_subtitle),
                    style = titleStyle12()
                )
                Text(
                    text = stringResource(R.string.blind_box_party_pay_agreement_link),
                    color = colorResource(CoreR.color.main_new_purple),
                    style = titleStyle12(),
                    modifier = Modifier.onClick(onClick = onAgreement)
                )
            }
        }
    }
}

/**
 * icon is a drawable resource id. highlight switches the icon tint and the text colour to
 * color_ea593a, and the text style to bold.
 */
@Composable
fun DetailLine(icon: Int, text: String, highlight: Boolean = false) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier
                .size(9.dp),
            colorFilter = ColorFilter.tint(
                if (highlight) colorResource(CoreR.color.color_ea593a) else colorResource(CoreR.color.text_title)
                    .copy(alpha = 0.4f)
            )
        )
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = if (highlight) colorResource(CoreR.color.color_ea593a) else colorResource(CoreR.color.text_second_subtitle),
            style = if (highlight) titleStyle12Bold() else titleStyle12()
        )
    }
}

/**
 * padding is a plain number applied as horizontal dp; vertical padding is always 20dp. The shadow
 * and the background both use a 22dp corner radius, so their outlines line up.
 */
@Composable
private fun PayCard(padding: Int, content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .shadowWithColor(
                    blurRadius = 1.5.dp,
                    cornerRadius = 22.dp,
                    color = colorResource(CoreR.color.black).copy(alpha = 0.06f)
                )
                .background(
                    color = colorResource(CoreR.color.mainWhite),
                    shape = RoundedCornerShape(22.dp)
                )
                .padding(
                    horizontal = padding.dp,
                    vertical = 20.dp
                ),
        content = content
    )
}

@Composable
private fun PaymentOption(
    type: Int,
    selectedPayment: Int,
    onSelect: (Int) -> Unit
) {
    // An option is selected only when its type equals selectedPayment exactly. Selected rows get a
    // 2dp purple border; others get a 0.5dp light border.
    val isSelected = type == selectedPayment
    val borderWidth = if (isSelected) 2.dp else 0.5.dp
    val borderColor = colorResource(
        if (isSelected) CoreR.color.main_new_purple
        else CoreR.color.c_F1F0FF
    )

    // Background and border come before padding in the chain, so they cover the whole row,
    // including the 15dp and 10dp insets.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 44.dp)
            .background(
                shape = RoundedCornerShape(22.dp),
                color = colorResource(CoreR.color.activityBgLight)
            )
            .border(
                borderWidth,
                borderColor,
                shape = RoundedCornerShape(22.dp)
            )
            .semantics {
                // The images have null content descriptions, so this role and selected state are
                // what let accessibility services report the row as a radio option.
                role = Role.RadioButton
                selected = isSelected
            }
            .onClick(onClick = { onSelect.invoke(type) })
            .padding(
                horizontal = 15.dp,
                vertical = 10.dp
            ),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Type 1 shows the Alipay icon and label; every other type shows WeChat, matching the text
        // below.
        Image(
            painter = painterResource(
                if (type == 1) R.drawable.blind_box_pay_alipay
                else R.drawable.blind_box_pay_wechat
            ),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
        )
        Text(
            text = stringResource(
                if (type == 1) R.string.pay_alipay
                else R.string.pay_wechat
            ),
            style = titleStyle14Bold()
        )
    }
}
