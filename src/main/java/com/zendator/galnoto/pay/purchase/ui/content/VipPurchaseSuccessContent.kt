/*
 * Shows a full-screen purchase-success screen in two visual variants picked by isBlack, with the
 * banner art also chosen by vipLevel. A single started flag turns true once after the first
 * composition and drives every animation, and each one is staggered only by its own delay. The
 * root fades in first, then the foreground art, then each privilege row fades and slides up in
 * turn, and finally the bottom image fades and scales. The card's height is tied to the root fade,
 * so it grows from 260dp to its content height and moves the banner, subtitle, shadow and button
 * with it. Both the wide button and the close icon call onClose.
 */
package com.zendator.galnoto.pay.purchase.ui.content

import com.zendator.core.theme.titleStyle14
import com.zendator.core.theme.titleStyle16Bold
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R as CoreR
import com.zendator.galnoto.composeui.R
import kotlin.math.roundToInt

/**
 * days is formatted into the remaining-days line, and targetGenderText into one non-black
 * description line. vipLevel only affects which banner drawable is used.
 */
@Composable
fun VipPurchaseSuccessContent(
    days: Int,
    targetGenderText: String,
    modifier: Modifier = Modifier,
    isBlack: Boolean = false,
    vipLevel: Int = 9,
    onClose: () -> Unit
) {
    // The black variant has its own art for levels 12, 13 and 14, and every other level falls back
    // to the generic black banner. The other variant has art only for 8 and 9. For example,
    // isBlack = true with the default vipLevel 9 gives the generic black banner, while isBlack =
    // false with 9 gives the level-9 banner.
    val bannerRes = if (isBlack) {
        when (vipLevel) {
            12 -> R.drawable.ic_pay_success_banner_black_vip_12
            13 -> R.drawable.ic_pay_success_banner_black_vip_13
            14 -> R.drawable.ic_pay_success_banner_black_vip_14
            else -> R.drawable.ic_pay_success_banner_black_vip
        }
    } else {
        when (vipLevel) {
            8 -> R.drawable.ic_pay_success_banner_vip_8
            9 -> R.drawable.ic_pay_success_banner_vip_9
            else -> R.drawable.ic_pay_success_banner_vip
        }
    }
    // In inspection (preview) mode started begins as true, so every animation already sits at its
    // target and the preview shows the finished screen. At runtime it begins false, so all
    // animated values start at 0.
    val inspectionMode = LocalInspectionMode.current
    var started by remember { mutableStateOf(inspectionMode) }

    // Keyed on Unit, this runs once per entry into composition, so recompositions do not replay
    // the sequence. Flipping the flag starts all targets at the same moment.
    LaunchedEffect(Unit) {
        started = true
    }

    // Resulting timeline: root 0–500ms, foreground 500–1000ms, privilege rows from 1000ms at 500ms
    // steps, bottom image alpha 2500–3000ms, horizontal scale 3000–3500ms, vertical scale
    // 3500–4000ms. The same rootAlpha also drives the card height below.
    val rootAlpha by animateFloatAsState(
        targetValue = if (started) 1f else 0f,
        animationSpec = tween(durationMillis = 500, delayMillis = 0),
        label = "success root"
    )
    val privilegeAlpha by animateFloatAsState(
        targetValue = if (started) 1f else 0f,
        animationSpec = tween(durationMillis = 500, delayMillis = 500),
        label = "success foreground"
    )
    val moreAlpha by animateFloatAsState(
        targetValue = if (started) 1f else 0f,
        animationSpec = tween(durationMillis = 500, delayMillis = 2500),
        label = "success more alpha"
    )
    // moreX and moreY are used as scale factors, not offsets. Vertical scale stays 0 until 3500ms,
    // so the image has zero drawn height until then.
    val moreX by animateFloatAsState(
        targetValue = if (started) 1f else 0f,
        animationSpec = tween(durationMillis = 500, delayMillis = 3000),
        label = "success more width"
    )
    val moreY by animateFloatAsState(
        targetValue = if (started) 1f else 0f,
        animationSpec = tween(durationMillis = 500, delayMillis = 3500),
        label = "success more height"
    )

    // Alpha on the root fades the whole screen as one layer, including the background color, the
    // button and the close icon.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(colorResource(id = CoreR.color.activityBgLight))
            .alpha(rootAlpha)
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_vip_pay_success_bg),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // Full width with a width/height ratio of 0.6147541, so a 360dp wide screen gives about
        // 585.6dp of height, anchored at the top of the Box.
        Image(
            painter = painterResource(
                id = if (isBlack) {
                    R.drawable.ic_pay_success_black_vip_fg
                } else {
                    R.drawable.ic_pay_success_vip_fg
                }
            ),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.6147541f)
                .alpha(privilegeAlpha)
        )

        // Children are drawn in declaration order, so the shadow declared first paints beneath the
        // card and button. Constraints may still refer to refs whose composables are declared
        // later.
        ConstraintLayout(
            modifier = Modifier.fillMaxSize()
        ) {
            val (card, banner, subtitle, shadow, button, closeButton) = createRefs()

            // 阴影
            Image(
                painter = painterResource(id = R.drawable.ic_pay_success_shadow),
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(shadow) {
                        // The shadow spans the card's width, and its bottom sits 3dp above the
                        // button's top. Its height comes from the 7.243902 aspect ratio, not from
                        // the card.
                        start.linkTo(card.start)
                        end.linkTo(card.end)
                        bottom.linkTo(button.top, 3.dp)
                        width = Dimension.fillToConstraints
                    }
                    .aspectRatio(7.243902f)
            )

            Column(
                modifier = Modifier
                    .constrainAs(card) {
                        // With top and bottom both linked to the parent, verticalBias 0.65 places
                        // the card below centre. Because its reported height changes during the
                        // animation, its top edge moves, and everything anchored to that edge
                        // moves too.
                        start.linkTo(parent.start, 20.dp)
                        end.linkTo(parent.end, 20.dp)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        width = Dimension.fillToConstraints
                        verticalBias = 0.65f
                    }
                    .clipToBounds()
                    // Height grows from 260dp to the full content height with the root animation
                    .layout { measurable, constraints ->
                        val placeable = measurable.measure(constraints.copy(minHeight = 0))
                        // Measuring with minHeight 0 lets the Column report its natural content
                        // height, which is the end point of the interpolation.
                        val startHeight = 260.dp.roundToPx()
                        // Linear interpolation by rootAlpha. For example, at density 3 startHeight
                        // is 780px; with 1200px of content and rootAlpha 0.5 the card is 780 + 420
                        // × 0.5 = 990px tall. Content shorter than 260dp would shrink toward its
                        // height instead.
                        val scaledHeight = (startHeight + (placeable.height - startHeight) * rootAlpha).roundToInt()
                        // Content is placed at the top at full size. clipToBounds, applied outside
                        // this modifier, cuts it off at scaledHeight. The background is inside
                        // this modifier and drawn at full content size, so its rounded bottom
                        // corners are only visible once the card is fully grown.
                        layout(placeable.width, scaledHeight) {
                            placeable.place(0, 0)
                        }
                    }
                    .background(
                        colorResource(id = CoreR.color.mainWhite),
                        RoundedCornerShape(bottomStart = 12.dp, bottomEnd = 12.dp)
                    )
            ) {
                // titles and descriptions are index-aligned, and descriptions[index] relies on
                // both lists having three entries. The black variant's first item has two lines,
                // and the other variant's second item has two lines, the first of which embeds
                // targetGenderText.
                val titles = if (isBlack) {
                    listOf(
                        R.string.pay_success_black_vip_item_1_title,
                        R.string.pay_success_black_vip_item_2_title,
                        R.string.pay_success_black_vip_item_3_title
                    )
                } else {
                    listOf(
                        R.string.pay_success_vip_item_1_title,
                        R.string.pay_success_vip_item_2_title,
                        R.string.pay_success_vip_item_3_title
                    )
                }
                val descriptions = if (isBlack) {
                    listOf(
                        listOf(
                            stringResource(R.string.pay_success_black_vip_item_1_desc_1),
                            stringResource(R.string.pay_success_black_vip_item_1_desc_2)
                        ),
                        listOf(stringResource(R.string.pay_success_black_vip_item_2_desc)),
                        listOf(stringResource(R.string.pay_success_black_vip_item_3_desc))
                    )
                } else {
                    listOf(
                        listOf(stringResource(R.string.pay_success_vip_item_1_desc)),
                        listOf(
                            stringResource(R.string.pay_success_vip_item_2_desc_1, targetGenderText),
                            stringResource(R.string.pay_success_vip_item_2_desc_2)
                        ),
                        listOf(stringResource(R.string.pay_success_vip_item_3_desc))
                    )
                }

                // Each row gets its own animation, remembered by its position in the loop. The
                // delay is index × 500 + 1000, giving 1000, 1500 and 2000ms. The y offset is 35dp
                // × (1 − alpha), so the row starts 35dp low; at alpha 0.4 it sits 21dp low.
                titles.forEachIndexed { index, titleRes ->
                    val itemAlpha by animateFloatAsState(
                        targetValue = if (started) 1f else 0f,
                        animationSpec = tween(durationMillis = 500, delayMillis = index * 500 + 1000),
                        label = "success privilege $index"
                    )
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 20.dp, end = 24.dp)
                            .padding(top = 32.dp, bottom = 7.dp)
                            .alpha(itemAlpha)
                            .offset(y = (35 * (1 - itemAlpha)).dp)
                    ) {
                        // The divider takes whatever width is left after the title and a 41dp gap,
                        // through weight(1f).
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(
                                text = stringResource(id = titleRes),
                                color = colorResource(id = CoreR.color.text_second_subtitle),
                                style = titleStyle14()
                            )
                            HorizontalDivider(
                                modifier = Modifier
                                    .padding(start = 41.dp)
                                    .weight(1f),
                                thickness = 0.5.dp,
                                color = colorResource(id = CoreR.color.color_eaeaf0)
                            )
                        }
                        // Each description row has a fixed 17dp height matching the 17dp icon.
                        // wrapContentWidth(unbounded = true) lays the text out at its natural
                        // width instead of the row's maximum width.
                        descriptions[index].forEach { description ->
                            Row(
                                modifier = Modifier
                                    .padding(top = 22.dp)
                                    .height(17.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Image(
                                    painter = painterResource(id = R.drawable.ic_pay_success_item_tip),
                                    contentDescription = null,
                                    modifier = Modifier.size(17.dp)
                                )
                                Text(
                                    text = description,
                                    modifier = Modifier
                                        .padding(start = 8.dp)
                                        .wrapContentWidth(unbounded = true),
                                    color = colorResource(id = CoreR.color.text_title),
                                    style = titleStyle14()
                                )
                            }
                        }
                    }
                }

                // Scale in graphicsLayer does not change layout, so the card's content height
                // includes this image at full size from the start. The animated values are read
                // inside the layer block, so their frames update the layer rather than recomposing
                // the Column.
                Image(
                    painter = painterResource(
                        id = if (isBlack) R.drawable.ic_pay_success_more_black_vip else R.drawable.ic_pay_success_more_vip
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 33.dp, bottom = 20.dp)
                        .graphicsLayer {
                            alpha = moreAlpha
                            scaleX = moreX
                            scaleY = moreY
                        }
                )
            }

            // The banner sits directly on top of the card at the same width, with its height set
            // by the 5.53719 ratio, so it rides up as the card grows.
            Image(
                painter = painterResource(id = bannerRes),
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(banner) {
                        start.linkTo(card.start)
                        end.linkTo(card.end)
                        bottom.linkTo(card.top)
                        width = Dimension.fillToConstraints
                    }
                    .aspectRatio(5.53719f)
            )

            // The title block is inset 20dp from the banner's start, and its bottom sits 20dp
            // above the banner's top.
            Column(
                modifier = Modifier.constrainAs(subtitle) {
                    start.linkTo(banner.start, 20.dp)
                    bottom.linkTo(banner.top, 20.dp)
                },
            ) {
                Text(
                    text = stringResource(
                        id = if (isBlack) R.string.pay_success_title_black_vip else R.string.pay_success_title_vip
                    ),
                    color = colorResource(
                        id = if (isBlack) CoreR.color.color_311f17 else CoreR.color.text_title
                    ),
                    style = titleStyle16Bold()
                )

                Text(
                    text = stringResource(
                        id = R.string.pay_success_remainder_day,days
                    ),
                    modifier = Modifier.padding(top = 7.dp),
                    color = colorResource(
                        id = if (isBlack) CoreR.color.color_311f17 else CoreR.color.text_second_subtitle
                    ),
                    style = titleStyle14()
                )
            }

            // The button is 24dp below the card with 40dp side margins, and its height comes from
            // the 295:44 ratio, so a 280dp width gives about 41.8dp. CircleShape rounds its short
            // ends fully. The click modifier comes after the background, so the whole pill is
            // clickable.
            Box(
                modifier = Modifier.constrainAs(button) {
                    start.linkTo(parent.start, 40.dp)
                    end.linkTo(parent.end, 40.dp)
                    top.linkTo(card.bottom, 24.dp)
                    width = Dimension.fillToConstraints
                }
                    .aspectRatio(295f/44f)
                    .background(
                        brush = if (isBlack) {
                            // The black variant uses one flat color, while the other uses a
                            // three-stop horizontal gradient.
                            SolidColor(colorResource(id = CoreR.color.color_302767))
                        } else {
                            Brush.horizontalGradient(
                                listOf(
                                    colorResource(id = CoreR.color.vip_purchase_success_button_start),
                                    colorResource(id = CoreR.color.vip_purchase_success_button_center),
                                    colorResource(id = CoreR.color.vip_purchase_success_button_end)
                                )
                            )
                        },
                        shape = CircleShape
                    )
                    .onClick(onClose),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(
                        id = if(isBlack) R.string.pay_success_welcome_black_vip else R.string.pay_success_welcome_vip
                    ),
                    color = colorResource(id = if(isBlack) CoreR.color.text_black_vip else CoreR.color.mainWhiteAlways),
                    style = titleStyle14()
                )
            }

            // The close icon is pinned to the parent, 54dp from the top and 20dp from the end,
            // independent of the card. Unlike the decorative images, it carries a content
            // description.
            Image(
                painter = painterResource(id = CoreR.drawable.close_black),
                contentDescription = stringResource(R.string.vip_purchase_close),
                modifier = Modifier.constrainAs(closeButton) {
                    top.linkTo(parent.top, 54.dp)
                    end.linkTo(parent.end, 20.dp)
                }
                    .onClick(onClose)
                    .size(24.dp)
            )

        }
    }

}
