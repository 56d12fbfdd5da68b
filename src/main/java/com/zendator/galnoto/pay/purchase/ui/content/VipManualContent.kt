/*
 * Builds the VIP purchase product UI: a horizontally scrolling row of selectable product cards and
 * a single wide card for plain or upgrade purchases. VipProductSelectionContent measures the
 * available width, sizes the cards and hands each row item to ProductItemContent, which reaches
 * the private VipProductCard through showVipProductCard. Selection state stays with the caller:
 * the row only reports taps through onSelectClick and is drawn again with the new selectedIndex.
 * Both card kinds share formatPrice for amounts and vipUnitPrice for per-unit lines.
 */
package com.zendator.galnoto.pay.purchase.ui.content

import com.zendator.core.ext.shadow
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.Text

import com.zendator.core.ext.shadowWithColor
import com.zendator.core.ui.R
import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.galnoto.composeui.R as ComposeR

import java.text.DecimalFormat

import app.theme.TitleStyles

/**
 * Fills the unit-price template with the rounded price and a unit name. Type 1 selects the week
 * unit, and every other value, including null, selects the month unit. Example: 3.456f with type 1
 * gives the template filled with "3.46" and the week string.
 */
@Composable
fun vipUnitPrice(
    price: Float,
    type: Int?,
): String {
    return stringResource(
        ComposeR.string.vip_purchase_unit_price,
        price.formatPrice(),
        stringResource(
            when (type) {
                1 -> ComposeR.string.vip_purchase_week
                else -> ComposeR.string.vip_purchase_month
            },
        ),
    )
}

/**
 * Shows every payItemList entry in a LazyRow. A card is drawn as selected only when selectedIndex
 * equals its position, and an empty list renders an empty row.
 */
@Composable
fun VipProductSelectionContent(
    selectedIndex: Int,
    payItemList: List<PayInfoBean>,
    title: String?,
    countdownSeconds: Long = 0L,
    modifier: Modifier = Modifier,
    onSelectClick: (Int) -> Unit,
) {
    // The entry with the smallest value gets the popular header. Ties keep the first such entry,
    // and an empty list gives null, so no card matches.
    val bestValueBean =
        payItemList
            .minByOrNull { it.value }

    BoxWithConstraints(
        modifier = modifier.fillMaxWidth(),
    ) {
        // With three items, 40dp of side padding plus two 10dp gaps leaves exactly three equal
        // cards. With more items, the width is split by 3.25 so a quarter card peeks in. Example:
        // at 360dp wide, 4 items give (360-50)/3.25 ≈ 95.4dp each and 3 items give 100dp each.
        val itemWidth =
            if (payItemList.size > 3) {
                maxWidth.minus(50.dp).div(3.25f)
            } else {
                maxWidth.minus(60.dp).div(3)
            }
        // Built inside this scope so it captures the measured itemWidth and current selection. It
        // is rebuilt whenever this content recomposes.
        val productItemContent =
            ProductItemContent(
                payItemList,
                title,
                bestValueBean,
                selectedIndex,
                countdownSeconds,
                itemWidth,
                onSelectClick,
            )

        // consumeVipProductOverscroll keeps horizontal scroll left over at the row's ends from
        // reaching parent scrollables.
        LazyRow(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .consumeVipProductOverscroll(),
            contentPadding = PaddingValues(horizontal = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // With key null, items are identified by position. contentType is looked up per index
            // through ListItemKeyAccessor.
            items(
                count = payItemList.size,
                key = null,
                contentType = ListItemKeyAccessor(payItemList),
            ) { index ->
                productItemContent.renderItem(this, index)
            }
        }
    }
}

/**
 * Draws one row card. The outer Box lets the countdown badge overlay the bottom edge, and the
 * inner clipped, bordered Box holds the header, amount with unit, total price and unit price. A
 * non-null countdownSeconds switches to the discount look: a background image, transparent fill
 * and timer badge.
 */
@Composable
private fun VipProductCard(
    bean: PayInfoBean,
    selected: Boolean,
    title: String,
    countdownSeconds: Long?,
    modifier: Modifier = Modifier,
) {
    val shape = RoundedCornerShape(16.dp)
    // The accent color is used for the selected border, the header band of every card and the
    // total price line.
    val selectedBorderColor = colorResource(R.color.vip_purchase_product_accent)
    Box(
        modifier = modifier,
    ) {
        // Unselected cards are faded to 0.6 alpha and get no shadow. The 2dp border is kept in
        // both states; only its color changes between accent and transparent.
        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .alpha(if (selected) 1f else 0.6f)
                    .clip(shape)
                    .then(
                        if (selected) {
                            Modifier.shadowWithColor(
                                7.dp,
                                16.dp,
                                colorResource(R.color.color_eaeaf0),
                            )
                        } else {
                            Modifier
                        },
                    )
                    .border(
                        2.dp,
                        if (selected) {
                            selectedBorderColor
                        } else {
                            colorResource(R.color.transparent)
                        },
                        shape,
                    ),
        ) {
            // Drawn before the column so it lies behind the text; the column's transparent fill in
            // this case lets it show through.
            if (countdownSeconds != null) {
                Image(
                    painter = painterResource(ComposeR.drawable.ic_black_discount_pay_item_bg),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
            }
            // The 2dp padding keeps the column's fill inside the 2dp border.
            Column(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .padding(2.dp)
                        .background(
                            color = colorResource(if (countdownSeconds != null) R.color.transparent else R.color.mainWhite),
                            shape = shape,
                        ),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Unselected headers get 0.667 alpha on top of the card's 0.6, so they end up at
                // about 0.4 opacity overall.
                Text(
                    text = title,
                    modifier =
                        Modifier
                            .alpha(if (!selected) 0.667f else 1f)
                            .fillMaxWidth()
                            .background(
                                color = selectedBorderColor,
                                shape = RoundedCornerShape(topStart = 13.dp, topEnd = 13.dp),
                            )
                            .padding(vertical = 3.dp),
                    color = colorResource(R.color.mainWhiteAlways),
                    textAlign = TextAlign.Center,
                    style = TitleStyles.titleStyle11(),
                )
                Row(
                    modifier = Modifier.padding(top = 13.5.dp),
                    verticalAlignment = Alignment.Bottom,
                ) {
                    // The raw value is printed as is; the following text supplies its unit.
                    Text(
                        text = "${bean.value}",
                        style = TitleStyles.titleStyle20(),
                        color = colorResource(R.color.text_title),
                    )
                    // A valueType of 1 shows weeks; any other value shows months.
                    Text(
                        text =
                            stringResource(
                                when (bean.valueType) {
                                    1 -> ComposeR.string.vip_purchase_week
                                    else -> ComposeR.string.vip_purchase_months
                                },
                            ),
                        modifier = Modifier.padding(start = 2.dp, bottom = 5.dp),
                        style = TitleStyles.titleStyle15(),
                        color = colorResource(R.color.text_title),
                    )
                }
                // The total fee is rounded to at most two decimals by formatPrice before filling
                // the price template.
                Text(
                    text = stringResource(ComposeR.string.vip_purchase_price, bean.totalFee.formatPrice()),
                    modifier = Modifier.padding(top = 12.dp),
                    style = TitleStyles.titleStyle14(),
                    color = selectedBorderColor,
                )
                Text(
                    text = vipUnitPrice(bean.singleFee, bean.singleFeeType),
                    modifier = Modifier.padding(top = 2.dp),
                    style = TitleStyles.titleStyle11(),
                    color = colorResource(R.color.text_subtitle),
                )
            }
        }
        // The badge is a child of the outer Box, so it is aligned to the bottom center and is
        // neither clipped nor faded by the inner card's modifiers.
        if (countdownSeconds != null) {
            // Remaining time is given in seconds and shown as HH:mm:ss.
            val seconds = countdownSeconds.coerceAtLeast(0L)
            // Negative input is clamped to zero first. Example: 3725 seconds gives 1 hour, 2
            // minutes and 5 seconds, shown as 01:02:05. Hours do not wrap at 24, so 90000 seconds
            // shows 25:00:00.
            val hours = seconds / 3600
            val minutes = (seconds % 3600) / 60
            val secondsInHour = seconds % 60
            val timerText =
                String.format("%02d:%02d:%02d", hours, minutes, secondsInHour)
            Text(
                text = timerText,
                style = TitleStyles.titleStyle11(),
                color = colorResource(R.color.mainWhite),
                modifier =
                    Modifier
                        .align(Alignment.BottomCenter)
                        .background(
                            color = colorResource(R.color.color_ff9080),
                            shape = RoundedCornerShape(10.dp),
                        )
                        .padding(horizontal = 9.dp, vertical = 1.dp),
            )
        }
    }
}

/**
 * Keeps at most two decimals and drops trailing zeros, using DecimalFormat's default half-even
 * rounding and the default locale's decimal separator. Example: 12.0f gives "12", 9.9f gives "9.9"
 * and 3.456f gives "3.46".
 */
fun Float.formatPrice(): String {
    return DecimalFormat(
        "#.##"
    ).format(this)
}

/**
 * Draws one wide product card. With isUpgrade true, its bottom corners are square and a
 * highlighted upgrade bar is attached below it. Otherwise all corners are rounded and the right
 * side shows a discount label, which is the only place isSubscribed matters.
 */
@Composable
fun VipSingleProductCard(
    product: PayInfoBean,
    isUpgrade: Boolean,
    isSubscribed: Boolean?,
    modifier: Modifier = Modifier,
) {
    val highlightColor = colorResource(R.color.main_bubble_red)
    Column(
        modifier = modifier.padding(horizontal = 20.dp)
    ) {
        Box {
            // A shadow-only box behind the card, matching its size and shifted down 1dp. Its last
            // two corner arguments drop to 0dp in upgrade mode, following the card's square bottom
            // corners.
            Box(
                modifier =
                    Modifier
                        .matchParentSize()
                        .offset(y = 1.dp)
                        .shadow(
                            7.dp,
                            12.dp,
                            12.dp,
                            if (!isUpgrade) 12.dp else 0.dp,
                            if (!isUpgrade) 12.dp else 0.dp,
                            colorResource(id = R.color.color_eaeaf0),
                        )
            )
            // Background and border use the same corner radii so their edges line up. End padding
            // is 23dp in upgrade mode and 35dp otherwise.
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(87.dp)
                        .background(
                            color = colorResource(R.color.mainWhite),
                            shape =
                                RoundedCornerShape(
                                    12.dp,
                                    12.dp,
                                    if (isUpgrade) 0.dp else 12.dp,
                                    if (isUpgrade) 0.dp else 12.dp,
                                ),
                        ).border(
                            2.dp,
                            highlightColor,
                            RoundedCornerShape(
                                12.dp,
                                12.dp,
                                if (isUpgrade) 0.dp else 12.dp,
                                if (isUpgrade) 0.dp else 12.dp,
                            ),
                        )
                        .padding(start = 32.dp, end = (if (isUpgrade) 23 else 35).dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = product.value.toString(),
                    style = TitleStyles.titleStyle21(),
                    color = colorResource(R.color.text_title),
                )

                Column(
                    modifier = Modifier
                        .padding(start = 2.dp)
                ) {
                    Text(
                        text =
                            stringResource(
                                when (product.valueType) {
                                    1 -> ComposeR.string.vip_purchase_week
                                    else -> ComposeR.string.vip_purchase_months
                                },
                            ),
                        style = TitleStyles.labelStyle(),
                        color = colorResource(R.color.text_title)
                    )
                    // Upgrade mode shows the unit price. Otherwise renewalFee fills a week or
                    // month template chosen by singleFeeType, and a null renewalFee is shown as 0.
                    Text(
                        text = if (isUpgrade) {
                            vipUnitPrice(product.singleFee, product.singleFeeType)
                        } else {
                            stringResource(
                                when (product.singleFeeType) {
                                    1 -> ComposeR.string.black_vip_upgrade_week_des_unit_price_176
                                    else -> ComposeR.string.black_vip_upgrade_month_des_unit_price_176
                                },
                                (product.renewalFee ?: 0.0).toFloat().formatPrice(),
                            )
                        },
                        modifier = Modifier.padding(top = 3.dp),
                        style = TitleStyles.labelStyle(),
                        color = colorResource(R.color.text_subtitle)
                    )
                }
                // The weighted spacer takes the free width and pushes the price column to the
                // card's end.
                Spacer(modifier = Modifier.weight(1f))
                Column(
                    horizontalAlignment = Alignment.End,
                ) {
                    if (isUpgrade) {
                        Text(
                            text = stringResource(ComposeR.string.pay_cost_totalFee, product.totalFee.formatPrice()),
                            style = TitleStyles.titleStyle18Bold(),
                            color = colorResource(R.color.text_title)
                        )
                        Text(
                            text = stringResource(ComposeR.string.vip_purchase_upgrade_refund),
                            style = TitleStyles.titleStyle11(),
                            color = colorResource(R.color.text_subtitle),
                        )
                    } else {
                        // vip_discount_string_282 is chosen only when discountPay is 1, subscribe
                        // is true and isSubscribed is true. A null subscribe or isSubscribed
                        // counts as not true.
                        val discountRes = if (product.discountPay == 1) {
                            if (product.subscribe == true && isSubscribed == true) {
                                ComposeR.string.vip_discount_string_282
                            } else {
                                ComposeR.string.vip_discount_string
                            }
                        } else {
                            ComposeR.string.vip_discount_string
                        }
                        Text(
                            text = stringResource(discountRes),
                            style = TitleStyles.labelStyle(),
                            color = colorResource(R.color.text_title),
                        )
                        Text(
                            text = vipUnitPrice(product.singleFee, product.singleFeeType),
                            modifier = Modifier.padding(top = 1.dp),
                            style = TitleStyles.titleStyle16(),
                            color = colorResource(R.color.text_title)
                        )
                    }
                }
            }
        }
        // The bar sits directly under the card and joins its square bottom corners, with only its
        // own bottom corners rounded.
        if (isUpgrade) {
            val upgradeRes = when (product.singleFeeType) {
                1 -> ComposeR.string.black_vip_upgrade_des_upgrade_string_week
                else -> ComposeR.string.black_vip_upgrade_des_upgrade_string_month
            }
            // The bar has a fixed 40dp height, and wrapContentHeight centers the text vertically
            // inside it.
            Text(
                text = stringResource(upgradeRes, product.upgradeFee.formatPrice()),
                style = TitleStyles.titleStyle16Bold(),
                color = colorResource(R.color.mainWhiteAlways),
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .background(
                        color = highlightColor,
                        shape = RoundedCornerShape(bottomEnd = 16.dp, bottomStart = 16.dp)
                    )
                    .wrapContentHeight(Alignment.CenterVertically)
            )
        }
    }
}

// Consumes the horizontal scroll and fling left over by the row so it isn't passed on.
@Composable
fun Modifier.consumeVipProductOverscroll(): Modifier {
    // remember with no keys keeps one connection object for the lifetime of this call site.
    val connection =
        remember {
            object : NestedScrollConnection {
                override fun onPostScroll(
                    consumed: Offset,
                    available: Offset,
                    source: NestedScrollSource
                ): Offset {
                    // Reporting all leftover x as consumed stops it from passing to ancestors. The
                    // y part is reported as unconsumed and still propagates.
                    return Offset(available.x, 0f)
                }

                override suspend fun onPostFling(
                    consumed: Velocity,
                    available: Velocity
                ): Velocity {
                    // Leftover horizontal fling velocity is taken the same way, while vertical
                    // velocity is left for ancestors.
                    return Velocity(available.x, 0f)
                }
            }
        }
    return nestedScroll(connection)
}

/**
 * Lets ProductItemContent draw a card, passing every argument through unchanged to the private
 * VipProductCard.
 */
@Composable
fun showVipProductCard(
    bean: PayInfoBean,
    selected: Boolean,
    title: String,
    countdownSeconds: Long?,
    modifier: Modifier = Modifier
) {
    VipProductCard(
        bean = bean,
        selected = selected,
        title = title,
        countdownSeconds = countdownSeconds,
        modifier = modifier
    )
}
