/*
 * Renders a full-screen discount offer page for the black VIP tier. The page has a gift header
 * with a year label, a price card, a privilege list, and a bottom bar with a live countdown and a
 * pay button. BlackVipDiscountScreen holds the state. It turns an end timestamp into countdown
 * text, refreshes that text once per second in a coroutine, and passes it down to the bottom bar.
 * It also shares one scroll state with the scrolling content, so the overlaid title bar shows its
 * title only after the content has moved. Small helpers format the price amounts, and the price
 * card inserts them into string resources.
 */
package com.zendator.galnoto.screen.vip

import com.zendator.core.ext.onClick
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zendator.core.widget.button.TextActionButton
import com.zendator.core.ext.getColor
import com.zendator.core.ui.R
import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.galnoto.composeui.R as ComposeR
import app.theme.TitleStyles
import com.zendator.core.widget.navigation.TitleBar

import kotlinx.coroutines.delay

import java.text.DecimalFormat

private val samplePayInfo = PayInfoBean(
    "blackvipdiscount-91", "vip", 298f, 99f,
    3, 58, -1f, true, 238.0, null, null, null,
)

/**
 * Children of a Box are drawn in declaration order, so the flower image, declared last in the
 * outer Box, paints over both the gift artwork and the price card. The card is only composed when
 * priceData is non-null; with a null bean the header shows just the gift and the flower.
 */
@Composable
// 顶部区域：礼物图、标题、价格卡片和装饰花
private fun BlackVipDiscountTopSection(
    year: String,
    priceData: PayInfoBean?,
    savedMoney: Float,
) {
    Box(
        modifier = Modifier.fillMaxWidth(),
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding(),
        ) {
            // A fixed 184.5 by 171 dp frame matches the gift artwork, so the year text's 90.5 dp
            // top offset always lands on the same spot of the image.
            Box(
                modifier = Modifier
                    .width(184.5.dp)
                    .height(171.dp)
                    .align(Alignment.TopCenter),
            ) {
                Image(
                    painter = painterResource(ComposeR.drawable.ic_black_discount_gift),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                )
                Text(
                    text = year,
                    modifier = Modifier
                        .padding(start = 8.dp, top = 90.5.dp)
                        .align(Alignment.TopCenter),
                    color = getColor(R.color.mainWhiteAlways),
                    fontSize = (if (year.length > 4) 18 else 22).sp,
                    maxLines = 1,
                    style = TitleStyles.titleStyle20Bold(),
                )
            }
            priceData?.let {
                BlackVipDiscountPriceCard(
                    priceData = it,
                    savedMoney = savedMoney,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 25.dp, top = 145.5.dp, end = 25.dp)
                        .align(Alignment.TopCenter),
                )
            }
        }
        Image(
            painter = painterResource(ComposeR.drawable.ic_black_discount_flower),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 18.5.dp)
                .width(355.dp)
                .height(476.5.dp)
                .align(Alignment.TopCenter),
        )
    }
}

/**
 * The icon size and text gap here must match the hand-built last row in BlackVipDiscountContent;
 * change both together to keep the privilege list aligned.
 */
@Composable
// 特权项：显示单行特权说明
private fun BlackVipPrivilegeItemRow(itemText: String, itemTextColor: Color, itemIcon: Int) {
    Row(
        modifier = Modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(itemIcon),
            contentDescription = null,
            modifier = Modifier
                .size(width = 11.dp, height = 8.dp),
        )
        // This fixed 11 dp gap is reproduced in the help row by an 11 dp start padding on its text
        // column.
        Spacer(modifier = Modifier.width(11.dp))
        Text(
            text = itemText,
            color = itemTextColor,
            style = TitleStyles.titleStyle14Bold(),
        )
    }
}

/**
 * Splits a second count into zero-padded hours, minutes and seconds. Zero or negative input
 * returns all zeros, so an expired offer shows 00:00:00. Hours are not wrapped at 24: 3725 seconds
 * gives 01:02:05, and 90061 seconds gives 25:01:01. Hour values of 100 or more print with three
 * digits.
 */
private fun formatCountdown(seconds: Long): String {
    if (seconds <= 0L) {
        return "00:00:00"
    }
    val hours = (seconds / 3600L)
    val minutes = ((seconds % 3600L) / 60L)
    val remainSeconds = (seconds % 60L)
    // Kotlin's String.format overload without a locale argument formats with the default locale.
    return String.format("%02d:%02d:%02d", hours, minutes, remainSeconds)
}

/**
 * Whole values print without decimals, and other values print with up to two. toInt truncates
 * toward zero, so 99f becomes 99, compares equal to 99f, and prints "99". 19.9f truncates to 19,
 * fails the equality check, and goes through DecimalFormat to "19.9". DecimalFormat rounds beyond
 * two places, drops trailing zeros, and uses the default locale's decimal separator.
 */
private fun formatPrice(price: Float): String {
    val roundValue = price.toInt()
    return if (roundValue.toFloat() == price) {
        roundValue.toString()
    } else {
        DecimalFormat("#.##").format(price)
    }
}

/**
 * A singleFeeType of 1 selects the week unit; every other value, including unexpected ones, falls
 * back to the month unit. The result is inserted into both price lines of the card.
 */
private fun periodUnit(priceData: PayInfoBean): String =
    if (priceData.singleFeeType == 1) "周" else "月"

/**
 * hourCount is shown verbatim after the label, so the caller must pass an already formatted
 * string. The default is used only when no value is given.
 */
@Composable
// 底部区域：倒计时、按钮
private fun BlackVipDiscountBottomSection(
    hourCount: String = "23:59:59",
    payClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(getColor(R.color.mainWhite))
            .padding(horizontal = 38.dp)
            .padding(top = 18.dp, bottom = 28.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = "优惠倒计时: $hourCount",
            color = getColor(R.color.color_cb7959),
            style = TitleStyles.titleStyle16(),
        )
        TextActionButton(
            Modifier
                .fillMaxWidth()
                .height(47.dp)
                .onClick(payClick)
                .clip(CircleShape)
                .background(getColor(R.color.color_462b8d)),
            "开通黑金VIP",
            TitleStyles.titleStyle14Bold(),
            getColor(R.color.text_black_vip),
        )
    }
}

/**
 * Everything in this Column scrolls with the given scrollState. This is the same instance the
 * screen reads to decide when to show the title, so passing a different one here would break the
 * title behaviour. The caller supplies the height through its weight modifier, so the list scrolls
 * inside the space left above the bottom bar.
 */
@Composable
// 黑金 VIP 特惠内容体（头部、卡片、特权列表）
private fun BlackVipDiscountContent(
    modifier: Modifier = Modifier,
    scrollState: ScrollState,
    year: String,
    priceData: PayInfoBean,
    savedMoney: Float,
    isVip: Boolean,
    helpClick: () -> Unit = {},
) {
    Column(
        modifier = modifier.verticalScroll(scrollState),
    ) {
        // The price card lives inside the top section rather than as a sibling here, so its
        // vertical position is fixed relative to the gift image, not to this column.
        BlackVipDiscountTopSection(year, priceData, savedMoney)
        Spacer(modifier = Modifier.height(15.dp))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 25.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(
                    brush = Brush.linearGradient(
                        colors = listOf(
                            getColor(R.color.color_fde6de),
                            getColor(R.color.mainWhite),
                            getColor(R.color.color_fde6de),
                        ),
                    ),
                )
                .padding(horizontal = 24.dp, vertical = 24.dp),
        ) {
            val privilegeTextColor = getColor(R.color.color_b3694d)
            // The simple rows take the icon as a resource id, while the hand-built last row draws
            // it from a painter, so both forms are prepared once here.
            val privilegeIcon = ComposeR.drawable.ic_black_discount_item_start
            val privilegeIconPainter = painterResource(privilegeIcon)
            val helpPainter = painterResource(ComposeR.drawable.ic_black_discount_help)
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                BlackVipPrivilegeItemRow(
                    stringResource(ComposeR.string.vip_manual_black_liked_me_title),
                    privilegeTextColor,
                    privilegeIcon,
                )
                BlackVipPrivilegeItemRow(
                    stringResource(ComposeR.string.black_vip_pay_declaration_title),
                    privilegeTextColor,
                    privilegeIcon,
                )
                BlackVipPrivilegeItemRow(
                    stringResource(ComposeR.string.vip_manual_black_privilege_highest_filter_title),
                    privilegeTextColor,
                    privilegeIcon,
                )
                BlackVipPrivilegeItemRow(
                    stringResource(ComposeR.string.vip_manual_black_look_online_title),
                    privilegeTextColor,
                    privilegeIcon,
                )
                BlackVipPrivilegeItemRow(
                    stringResource(ComposeR.string.vip_manual_black_renew_active_title),
                    privilegeTextColor,
                    privilegeIcon,
                )
                BlackVipPrivilegeItemRow(
                    stringResource(ComposeR.string.vip_manual_black_exposure_title),
                    privilegeTextColor,
                    privilegeIcon,
                )
                // The seventh privilege row appears only when isVip is true; the six above it are
                // always shown.
                if (isVip) {
                    BlackVipPrivilegeItemRow(
                        stringResource(ComposeR.string.vip_black_attire_title),
                        privilegeTextColor,
                        privilegeIcon,
                    )
                }
                // The final privilege is built by hand instead of with BlackVipPrivilegeItemRow
                // because it needs a help icon next to its title and a subtitle line below it.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Row {
                        Image(
                            painter = privilegeIconPainter,
                            contentDescription = null,
                            modifier = Modifier
                                .padding(top = 5.5.dp)
                                .size(width = 11.dp, height = 8.dp),
                        )
                        Column(
                            modifier = Modifier.padding(start = 11.dp),
                        ) {
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Text(
                                    text = stringResource(ComposeR.string.vip_manual_black_vip),
                                    color = privilegeTextColor,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = TitleStyles.titleStyle14Bold(),
                                )
                                Image(
                                    painter = helpPainter,
                                    contentDescription = null,
                                    modifier = Modifier
                                        .padding(start = 4.5.dp)
                                        .size(16.dp)
                                        .onClick { helpClick() },
                                )
                            }
                            Spacer(modifier = Modifier.height(4.dp))
                            Text(
                                text = stringResource(ComposeR.string.vip_manual_black_vip_subtitle),
                                color = privilegeTextColor,
                                style = TitleStyles.subtitleStyle(),
                            )
                        }
                    }
                }
            }
        }
        // The trailing spacer keeps 20 dp between the privilege box and the bottom bar when the
        // content is scrolled to its end.
        Spacer(modifier = Modifier.height(20.dp))
    }
}

/**
 * The card gets its width and horizontal margins from the modifier passed by the top section, and
 * clips all its layers to 16 dp rounded corners.
 */
@Composable
// 价格卡片：套餐标题、现价、折扣和原价
private fun BlackVipDiscountPriceCard(
    priceData: PayInfoBean,
    savedMoney: Float,
    modifier: Modifier = Modifier,
) {
    val cardShape = RoundedCornerShape(16.dp)
    val periodUnitText = periodUnit(priceData)
    val currentPriceText = formatPrice(priceData.totalFee)
    val preferentialPriceText = formatPrice(priceData.singleFee)
    val savedMoneyText = formatPrice(savedMoney)
    // Negative discount values are clamped to zero before conversion, so a discount of -1 shows 0
    // in the percent string.
    val discountPercentText = priceData.discount.coerceAtLeast(0).toInt()

    Column(
        modifier = modifier.clip(cardShape),
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(88.dp)
                .background(
                    brush = Brush.linearGradient(
                        colors = listOf(Color(0xFF573D9F), Color(0xFF593E9D)),
                        start = Offset(0f, 0f),
                        end = Offset(0f, Float.POSITIVE_INFINITY),
                    ),
                )
                .padding(horizontal = 32.5.dp),
        ) {
            // fillMaxHeight inside the fixed 88 dp Box lets the Row's vertical centring centre the
            // title, badge, divider and price within the header.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .align(Alignment.Center),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        painter = painterResource(ComposeR.drawable.ic_black_discount_vip_title),
                        contentDescription = null,
                        modifier = Modifier
                            .width(76.dp)
                            .height(19.dp),
                    )
                    Box(
                        modifier = Modifier
                            .height(21.dp)
                            .background(getColor(R.color.color_fed3bc), RoundedCornerShape(11.dp))
                            .padding(horizontal = 8.5.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = stringResource(ComposeR.string.black_vip_discount_month_count, priceData.value),
                            color = getColor(R.color.color_583d9e),
                            maxLines = 1,
                            style = TitleStyles.titleStyle10(),
                        )
                    }
                }
                Box(
                    modifier = Modifier
                        .width(1.dp)
                        .height(40.dp)
                        .background(Color(0xFF46307D)),
                )
                // totalFee, formatted by formatPrice, is shown after a yuan sign with a 33 dp gap
                // from the divider, so a whole amount such as 298 appears as ¥298.
                Text(
                    text = "¥$currentPriceText",
                    modifier = Modifier.padding(start = 33.dp),
                    color = getColor(R.color.color_ff9080),
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = TitleStyles.titleStyle23Bold(),
                )
            }
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    colorResource(R.color.color_fde6de),
                    RoundedCornerShape(bottomStart = 22.dp, bottomEnd = 22.dp),
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The panel has a fixed height of 133 dp, and SpaceAround splits the free space evenly
            // around the "today only" row and the percent text.
            Column(
                modifier = Modifier
                    .padding(horizontal = 17.5.dp)
                    .fillMaxWidth()
                    .height(133.dp)
                    .background(
                        brush = Brush.linearGradient(
                            colors = listOf(
                                Color(0xFFFDE7DF),
                                colorResource(R.color.mainWhiteAlways),
                                Color(0xFFFDE7E0),
                            ),
                            start = Offset(0f, 0f),
                            end = Offset(Float.POSITIVE_INFINITY, 0f),
                        ),
                    ),
                verticalArrangement = Arrangement.SpaceAround,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    HorizontalDivider(
                        modifier = Modifier.width(19.dp),
                        thickness = 0.5.dp,
                        color = Color(0xFFFECFC2),
                    )
                    Text(
                        text = stringResource(ComposeR.string.black_vip_discount_today_only),
                        modifier = Modifier.padding(horizontal = 17.dp),
                        color = getColor(R.color.color_b3694d),
                        textAlign = TextAlign.Center,
                        style = TitleStyles.titleStyle13(),
                    )
                    HorizontalDivider(
                        modifier = Modifier.width(19.dp),
                        thickness = 0.5.dp,
                        color = Color(0xFFFECFC2),
                    )
                }
                Text(
                    text = stringResource(ComposeR.string.black_vip_discount_off_percent, discountPercentText),
                    modifier = Modifier.padding(top = 9.dp),
                    color = getColor(R.color.color_ea593a),
                    fontSize = 32.sp,
                    textAlign = TextAlign.Center,
                    style = TitleStyles.titleStyle28BoldFixed(),
                )
            }
            Box(
                modifier = Modifier
                    .width(290.dp)
                    .height(1.dp)
                    .background(
                        brush = Brush.linearGradient(
                            colors = listOf(
                                colorResource(R.color.color_fde6de),
                                colorResource(R.color.text_black_vip),
                                colorResource(R.color.color_fde6de),
                            ),
                            start = Offset(0f, 0f),
                            end = Offset(Float.POSITIVE_INFINITY, 0f),
                        ),
                    ),
            )
            // Two spans share one Text. The first shows singleFee with the period unit in the
            // darker colour, then three spaces follow, then savedMoney with the period unit in a
            // lighter normal-weight span. Both string resources take the amount first and the unit
            // second.
            Text(
                text = buildAnnotatedString {
                    withStyle(SpanStyle(color = getColor(R.color.color_b3694d))) {
                        append(
                            stringResource(
                                ComposeR.string.black_vip_discount_current_price,
                                preferentialPriceText,
                                periodUnitText,
                            ),
                        )
                    }
                    append("   ")
                    withStyle(
                        SpanStyle(
                            color = getColor(R.color.color_e6a48b),
                            fontWeight = FontWeight.Normal,
                        ),
                    ) {
                        append(
                            stringResource(
                                ComposeR.string.black_vip_discount_original_price,
                                savedMoneyText,
                                periodUnitText,
                            ),
                        )
                    }
                },
                modifier = Modifier.padding(top = 27.dp, bottom = 29.dp),
                textAlign = TextAlign.Center,
                style = TitleStyles.titleStyle13(),
            )
        }
    }
}

@Composable
// 对外暴露的主页面
fun BlackVipDiscountScreen(
    priceData: PayInfoBean,
    savedMoney: Float,
    blackDiscountEndAt: Long,
    year: String?,
    isVip: Boolean,
    onCloseClick: () -> Unit = {},
    onPayClick: () -> Unit = {},
    onHelpClick: () -> Unit = {},
    onCountdownFinished: () -> Unit = {},
) {
    val scrollState = rememberScrollState()
    // The text is keyed on the end time, so a new end timestamp recomputes the initial text at
    // once instead of waiting for the first tick. Integer division truncates, so with 1500 ms left
    // the text shows 00:00:01.
    var countdownText by remember(blackDiscountEndAt) {
        mutableStateOf(formatCountdown((blackDiscountEndAt - System.currentTimeMillis()) / 1000L))
    }

    // The effect restarts whenever blackDiscountEndAt changes and cancels the previous loop. Each
    // pass re-reads the clock instead of counting down, so delay drift never builds up, although a
    // late tick can skip a displayed second. When the remaining seconds reach zero or below, the
    // text becomes 00:00:00, onCountdownFinished is called once, and the loop ends. For example,
    // 999 ms left truncates to 0. An end time already in the past triggers the callback on the
    // first pass.
    LaunchedEffect(blackDiscountEndAt) {
        while (true) {
            val remainSeconds = (blackDiscountEndAt - System.currentTimeMillis()) / 1000L
            countdownText = formatCountdown(remainSeconds)
            if (remainSeconds <= 0L) {
                onCountdownFinished()
                break
            }
            delay(1000L)
        }
    }

    // 内容滚动超过 16dp 后显示标题
    val thresholdPx = with(LocalDensity.current) { 16.dp.toPx() }
    // derivedStateOf means this screen recomposes only when the boolean flips, not on every
    // scrolled pixel.
    val isScrolled by remember {
        derivedStateOf { scrollState.value > thresholdPx }
    }
    // The colour stays transparent below the threshold; together with the empty title string, this
    // keeps the title hidden until the content scrolls past 16 dp.
    val titleColor = if (isScrolled) getColor(R.color.mainWhite) else Color.Transparent

    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        // The background is declared first in the Box, so it is painted behind both the content
        // column and the title bar.
        Image(
            painter = painterResource(ComposeR.drawable.ic_black_discount_bg),
            contentDescription = "背景",
            contentScale = ContentScale.Crop,
        )
        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            BlackVipDiscountContent(
                modifier = Modifier.weight(1f),
                scrollState = scrollState,
                year = year?.takeIf { it.isNotBlank() }?.plus("特惠") ?: "年度特惠",
                priceData = priceData,
                savedMoney = savedMoney,
                isVip = isVip,
                helpClick = onHelpClick,
            )
            BlackVipDiscountBottomSection(
                hourCount = countdownText,
                payClick = onPayClick,
            )
        }
        // The title bar is declared last, so it is drawn over the scrolling content. Its onClick
        // is wired to onCloseClick, and its left icon is the close drawable.
        TitleBar(
            title = if (isScrolled) stringResource(ComposeR.string.black_vip_discount_title) else "",
            color = titleColor,
            leftResource = R.drawable.close_black,
            onClick = onCloseClick,
        )
    }
}
