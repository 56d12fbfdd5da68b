/*
 * Draws a scrollable purchase dialog for exposure packages: a header with illustration, title,
 * help and close icons, a row of up to three selectable offer cards, a pay button and a duration
 * note. ExposurePurchaseDialog reads the offers and selectedIndex from ExposurePurchaseUiState and
 * hands each offer's PayInfoBean to the private ExposureOffer card. Taps are reported only through
 * the callbacks, and the dialog keeps no selection of its own. The caller must update
 * state.selectedIndex after onSelectOffer, or the highlight, the badge and the pay button's
 * enabled state stay unchanged.
 */
package com.zendator.galnoto.screen.expose

import com.zendator.core.ext.onClick
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import com.zendator.core.ui.R
import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.galnoto.composeui.R.dimen
import com.zendator.galnoto.composeui.R.drawable
import com.zendator.galnoto.composeui.R.string
import com.zendator.galnoto.screen.expose.model.ExposurePurchaseUiState

import app.theme.TitleStyles

import com.zendator.core.widget.button.TextActionButton

import java.text.DecimalFormat

/**
 * Draws one fixed-height offer card; its texts are stacked inside a Box by bottom padding from the
 * card's lower edge rather than in a Column, so each line keeps its position whether or not
 * optional lines appear.
 */
@Composable
private fun ExposureOffer(
    bean: PayInfoBean,
    index: Int,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    val accent = colorResource(R.color.exposure_purchase_accent)
    val shape = RoundedCornerShape(12.dp)
    val titleColor =
        colorResource(if (selected) R.color.text_title else R.color.text_second_subtitle)
    // remember keeps one formatter across recompositions; "#.##" keeps at most two decimals and
    // drops trailing zeros, so a fee of 30 shows "30" and 12.5 shows "12.5".
    val odf = remember {
        DecimalFormat("#.##")
    }
    // This pink tone is used for both the ambient and spot shadow colours, so the selected card's
    // glow is tinted rather than grey.
    val bgColor = colorResource(R.color.color_ffeff0)
    Box(
        modifier = modifier
            .height(162.dp)
            .let {
                // Only the selected card gets a shadow, a white fill and the accent border;
                // unselected cards have no background and show the dialog colour behind them.
                if (selected) {
                    it.then(
                        Modifier.shadow(
                            7.dp, shape = shape, ambientColor = bgColor, spotColor = bgColor
                        )
                            .background(colorResource(R.color.mainWhite), shape = shape)
                            .border(1.5.dp, accent, shape = shape)
                    )
                } else {
                    it
                }
            }
            .semantics {
                // Exposes each card as a radio button with its selected state, so accessibility
                // services can announce which offer is chosen.
                this.selected = selected
                role = Role.RadioButton
            }
            .onClick(onClick = onClick),
        contentAlignment = Alignment.TopStart
    ) {
        // The badge is shown only on the selected card and never for index 0; index 1 uses the
        // type_6 text and every higher index uses type_12.
        if (selected && index > 0) {
            Text(
                text = stringResource(
                    id = if (index == 1) string.vip_black_money_type_6 else string.vip_black_money_type_12
                ),
                modifier = Modifier
                    .align(alignment = Alignment.TopCenter)
                    .fillMaxWidth()
                    .background(
                        brush = Brush.horizontalGradient(listOf(accent, colorResource(R.color.exposure_purchase_badge_center), accent)),
                        shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
                    )
                    .padding(vertical = 2.dp),
                color = colorResource(R.color.mainWhiteAlways),
                textAlign = TextAlign.Center,
                style = TitleStyles.titleStyle12Bold()
            )
        }
        // The 69dp box bottom-aligns the value, so its lower edge stays at the same height when
        // the style switches between 35 and 30.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(69.dp),
            contentAlignment = Alignment.BottomCenter
        ) {
            Text(
                text = bean.value.toString(),
                color = titleColor,
                style = if (selected) TitleStyles.titleStyle35() else TitleStyles.titleStyle30()
            )
        }
        // The bottom paddings 76dp (unit), 41dp (saving) and 7dp (price) are measured from the
        // 162dp card's bottom; changing the card height moves the top gap, not these lines.
        Text(
            text = stringResource(id = string.exposure_purchase_unit),
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 76.dp),
            color = if (selected) titleColor else colorResource(R.color.text_weak),
            style = TitleStyles.titleStyle14()
        )
        // When discount is zero the saving line is left out and the gap at 41dp stays empty,
        // because the other texts keep their own offsets.
        if (bean.discount != 0) {
            Text(
                text = stringResource(id = string.vip_purchase_save, bean.discount),
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 41.dp),
                color = accent,
                style = if (selected) TitleStyles.titleStyle15Bold() else TitleStyles.titleStyle14Bold()
            )
        }
        // totalFee is converted to Float before formatting, then inserted into the price string.
        Text(
            text = stringResource(
                id = string.exposure_purchase_price, odf.format(bean.totalFee.toFloat())
            ), modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 7.dp), color = titleColor, style = if (selected) {
                TitleStyles.titleStyle16Bold()
            } else TitleStyles.titleStyle15Bold()
        )
    }
}


/**
 * Lays out the whole dialog at a fixed 345dp width with rounded corners and vertical scrolling, so
 * it scrolls instead of clipping on short screens.
 */
@Composable
fun ExposurePurchaseDialog(
    state: ExposurePurchaseUiState,
    onSelectOffer: (Int) -> Unit,
    onPay: () -> Unit,
    onHelp: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .width(345.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(color = colorResource(R.color.dialog_bg))
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // matchParentSize stretches the top artwork to whatever size the header Column
            // measures, without the image affecting that measurement.
            Image(
                painter = painterResource(drawable.ic_exposure_dialog_bg_top),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.FillBounds
            )
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                ExposurePurchaseIllustration(
                    state = state, modifier = Modifier
                        .fillMaxWidth()
                        .height(204.dp)
                )
                Row(
                    horizontalArrangement = Arrangement.SpaceAround,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(id = string.super_exposure_dialog_title),
                        color = colorResource(R.color.exposure_purchase_title),
                        style = TitleStyles.titleStyle20Bold()
                    )
                    Image(
                        painter = painterResource(drawable.ic_purchase_expose_help),
                        contentDescription = stringResource(id = string.exposure_purchase_help),
                        modifier = Modifier
                            .padding(start = 9.dp)
                            .size(17.dp, 35.dp)
                            .onClick { onHelp() })
                }
                Text(
                    stringResource(id = string.super_exposure_dialog_desc),
                    modifier = Modifier.padding(start = 12.dp, top = 6.dp, end = 12.dp, bottom = 37.dp),
                    color = colorResource(id = R.color.exposure_purchase_subtitle),
                    textAlign = TextAlign.Center,
                    style = TitleStyles.titleStyle14()
                )
            }
            // onClick is applied before padding and size, so the tap area is the 18dp icon plus
            // 16dp on each side, about 50dp, while only the icon is drawn at 20% opacity.
            Image(
                painter = painterResource(R.drawable.close_black),
                contentDescription = stringResource(id = string.vip_purchase_close),
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .onClick { onClose() }
                    .padding(16.dp)
                    .size(18.dp)
                    .alpha(0.2f)
            )
        }
        // Offer area is as tall as one card; with the dialog's 345dp minus 2 × 17dp padding it is
        // 311dp wide.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 17.dp)
                .padding(top = dimensionResource(dimen.vip_pay_window_money_margin_top))
                .height(162.dp)
        ) {
            // The divider is pushed 130dp down, so it runs behind the cards' lower part, above the
            // price lines.
            Image(
                painter = painterResource(drawable.vip_pay_window_line),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .offset(y = 130.dp)
                    .height(1.dp),
                contentScale = ContentScale.FillBounds
            )
            // At most three offers, placed from the last to the first.
            state.offers.take(3).indices.reversed().forEach { index ->
                val align = when (index) {
                    // Index 0 sits at the right, 1 in the centre, 2 at the left. Three 110dp cards
                    // need 330dp in a 311dp box, so neighbours overlap by about 9.5dp each.
                    // Composing in reverse order draws lower indices on top. With only two offers,
                    // the left slot stays empty.
                    0 -> Alignment.TopEnd
                    1 -> Alignment.TopCenter
                    else -> Alignment.TopStart
                }
                val bean = state.offers[index]
                // Computed once per card and passed down; the zIndex below repeats the same test
                // so the selected card is lifted above its overlapping neighbours.
                val offerSelected = state.selectedIndex == index
                ExposureOffer(
                    bean = bean, index = index, selected = offerSelected, onClick = {
                        onSelectOffer(index)
                    }, modifier = Modifier
                        .align(align)
                        .width(110.dp)
                        .zIndex(if (state.selectedIndex == index) 1f else 0f)
                )
            }
        }
        // getOrNull yields null for a negative or out-of-range selectedIndex, for example -1
        // before any choice or any index with an empty offer list, so enabled is false in those
        // cases.
        val enabled = state.offers.getOrNull(state.selectedIndex) != null
        // The gradient background is applied before the click modifier, and enabled is handed to
        // the project's onClick so the pay tap depends on a valid selection.
        TextActionButton(
            Modifier
                .padding(top = dimensionResource(dimen.vip_pay_window_money_margin_bottom))
                .width(246.dp)
                .height(42.dp)
                .background(
                    brush = Brush.verticalGradient(
                        listOf(
                            colorResource(R.color.exposure_purchase_button_top),
                            colorResource(R.color.exposure_purchase_button_center),
                            colorResource(R.color.exposure_purchase_button_bottom),
                        )
                    ), shape = CircleShape
                )
                .onClick(enabled) { onPay() },
            stringResource(
                id = string.super_exposure_dialog_btn_pay
            ),
            TitleStyles.titleStyle14Bold(),
            colorResource(R.color.mainWhiteAlways)
        )
        // The duration note closes the dialog; its 49dp bottom padding is the dialog's lower
        // margin inside the scrolling Column.
        Text(
            text = stringResource(id = string.exposure_purchase_duration),
            modifier = Modifier.padding(start = 12.dp, top = 12.dp, end = 12.dp, bottom = 49.dp),
            color = colorResource(id = R.color.text_subsidiary),
            textAlign = TextAlign.Center,
            style = TitleStyles.titleStyle13()
        )
    }
}
