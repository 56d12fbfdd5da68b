/*
 * Builds the single-purchase pay dialog from composables. SinglePurchaseDialogShell lays out a
 * fixed-height illustrated header over a white body and takes each area's contents as slots, which
 * callers fill, for example with the price section above and the action section below.
 * SinglePurchaseActionSection stacks the primary button, the "or" divider and the VIP button. The
 * file-level size constants keep those three rows the same width. Click handling is passed in as
 * lambdas and nothing holds state.
 */
package com.zendator.galnoto.screen.pay

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zendator.core.ext.getColor
import com.zendator.core.ext.getString
import com.zendator.core.ext.onClick
import com.zendator.core.theme.titleStyle10Bold
import com.zendator.core.theme.titleStyle12Bold
import com.zendator.core.theme.titleStyle14
import com.zendator.core.theme.titleStyle14Bold
import com.zendator.core.theme.titleStyle30Bold
import com.zendator.core.widget.button.TextActionButton
import com.zendator.galnoto.composeui.R

/**
 * Fixed header height, so the background image, the slot offset of 73dp and the bottom rule all
 * measure against a 304dp box whatever the slot content is.
 */
private val TopSectionHeight = 304.dp
private val PrimaryButtonHeight = 47.dp
private val VipButtonHeight = 47.dp
/**
 * Shared by the primary button, the "or" divider row and the VIP button so their edges line up.
 */
private val ActionButtonWidth = 256.dp

@Composable
fun SinglePurchaseDialogShell(
    modifier: Modifier = Modifier,
    onClose: () -> Unit,
    topContent: @Composable () -> Unit,
    bottomContent: @Composable () -> Unit
) {
    // Clipping the whole column to 16dp corners rounds the header image at the top and the white
    // body background at the bottom together.
    Column(
        modifier = modifier
            .width(dimensionResource(R.dimen.vip_pay_window_pager_w))
            .clip(RoundedCornerShape(16.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(TopSectionHeight),
            contentAlignment = Alignment.TopStart
        ) {
            // FillBounds with matchParentSize stretches the artwork to exactly the 304dp box,
            // ignoring its aspect ratio.
            Image(
                painter = painterResource(R.drawable.ic_purchase_recover_top_bg),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.FillBounds
            )
            // This is drawn after the background image, so it sits on top of it; the 16dp padding
            // insets the faded icon from the top-end corner.
            Image(
                painter = painterResource(com.zendator.core.ui.R.drawable.close_black),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .alpha(0.2f)
                    .padding(16.dp)
                    .onClick(onClose)
            )
            // Top content starts 73dp below the header top and is centred horizontally; taller
            // content is not scrolled, only bounded by the 304dp box.
            Column(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 73.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                topContent()
            }
            // A 1dp rule at 30% alpha along the header's bottom edge separates it from the white
            // body.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .align(Alignment.BottomCenter)
                    .background(getColor(com.zendator.core.ui.R.color.color_ff9080).copy(alpha = 0.3f))
            )
        }
        // Background comes before the 40dp bottom padding, so the white fill also covers that
        // padding.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(com.zendator.core.ui.R.color.dialog_white_bg))
                .padding(bottom = 40.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            bottomContent()
        }
    }
}

/**
 * Shows a large price, a short centred divider and a caption beneath it, all centred, spaced from
 * the content above by a dimension resource.
 */
@Composable
fun SinglePurchasePriceSection(
    priceText: String,
    priceDesc: String,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.padding(
            top = dimensionResource(R.dimen.vip_pay_window_pager_single_value_margin_top)
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The explicit 32sp fontSize takes precedence over the size in the passed style, so only
        // the weight and other attributes come from titleStyle30Bold.
        Text(
            text = priceText,
            fontSize = 32.sp,
            textAlign = TextAlign.Center,
            style = titleStyle30Bold()
        )
        Spacer(modifier = Modifier.height(8.dp))
        HorizontalDivider(
            modifier = Modifier.width(104.dp),
            thickness = 1.dp,
            color = colorResource(com.zendator.core.ui.R.color.text_weak).copy(alpha = 0.6f)
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = priceDesc,
            color = colorResource(com.zendator.core.ui.R.color.text_second_subtitle),
            textAlign = TextAlign.Center,
            style = titleStyle12Bold()
        )
    }
}

/**
 * Arranges the three action rows; the column adds no spacing itself, because each child applies
 * its own top padding.
 */
@Composable
fun SinglePurchaseActionSection(
    primaryButtonText: String,
    vipTitle: String,
    vipDesc: String,
    vipTipText: String,
    onPrimaryClick: () -> Unit,
    onVipClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        SinglePurchasePrimaryButton(
            text = primaryButtonText,
            onClick = onPrimaryClick
        )
        SinglePurchaseOrDivider(
        )
        SinglePurchaseVipButton(
            title = vipTitle,
            desc = vipDesc,
            tipText = vipTipText,
            onClick = onVipClick
        )
    }
}

/**
 * Draws a pill-shaped button 256dp wide and 47dp tall with a vertical gradient, color_ff9080 at
 * the top to color_ea593a at the bottom.
 */
@Composable
fun SinglePurchasePrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Padding comes first, so the top margin lies outside the 256 by 47 size. Clipping to
    // CircleShape before the background keeps the gradient inside the pill.
    TextActionButton(
        modifier = modifier
            .padding(top = dimensionResource(R.dimen.vip_pay_window_pager_single_pay_margin_top))
            .width(ActionButtonWidth)
            .height(PrimaryButtonHeight)
            .clip(CircleShape)
            .background(
                Brush.verticalGradient(
                    listOf(
                        getColor(com.zendator.core.ui.R.color.color_ff9080),
                        getColor(com.zendator.core.ui.R.color.color_ea593a)
                    )
                )
            )
            .onClick(onClick),
        text = text,
        textStyle = titleStyle14Bold().copy(textAlign = TextAlign.Center),
        color = colorResource(com.zendator.core.ui.R.color.mainWhiteAlways)
    )
}

@Preview(showBackground = true)
@Composable
private fun SinglePurchasePrimaryButtonPreview() {
    SinglePurchasePrimaryButton(
        text = stringResource(R.string.enter_text),
        onClick = {}
    )
}

/**
 * Centres the "or" label between two lines across the shared 256dp width.
 */
@Composable
fun SinglePurchaseOrDivider(
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .padding(top = 12.dp)
            .width(ActionButtonWidth),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both lines take weight 1f, so they split the width left by the label equally. If the
        // label measures 20dp, each slot is (256 - 20) / 2 = 118dp, and after 18.5 + 12.5 = 31dp
        // of padding each drawn line is 87dp.
        HorizontalDivider(
            modifier = Modifier
                .weight(1f)
                .padding(start = 18.5.dp, end = 12.5.dp),
            thickness = 1.dp,
            color = colorResource(com.zendator.core.ui.R.color.text_weak).copy(alpha = 0.4f)
        )
        Text(
            text = getString(R.string.or),
            color = colorResource(com.zendator.core.ui.R.color.text_subsidiary),
            style = titleStyle14()
        )
        HorizontalDivider(
            modifier = Modifier
                .weight(1f)
                .padding(start = 12.5.dp, end = 18.5.dp),
            thickness = 1.dp,
            color = colorResource(com.zendator.core.ui.R.color.text_weak).copy(alpha = 0.4f)
        )
    }

}

/**
 * Draws an outlined pill with a title and caption and, when tipText is non-empty, a badge pinned
 * over its top-end corner.
 */
@Composable
fun SinglePurchaseVipButton(
    title: String,
    desc: String,
    tipText: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // One colour serves the outline, both texts and the badge fill.
    val vipBorderColor = getColor(com.zendator.core.ui.R.color.color_ea593a)

    // The box's 12dp top padding leaves room for the badge, which is lifted by the same 12dp.
    Box(
        modifier = modifier
            .padding(top = 12.dp)
            .width(ActionButtonWidth)
    ) {
        // Clipping before the border keeps the ripple or click area, if onClick draws one, inside
        // the same circle shape that the 1.5dp outline follows.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(VipButtonHeight)
                .clip(CircleShape)
                .border(
                    width = 1.5.dp,
                    color = vipBorderColor,
                    shape = CircleShape
                )
                .onClick(onClick),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = title,
                color = vipBorderColor,
                style = titleStyle14Bold()
            )
            // The explicit 9sp overrides the size in titleStyle10Bold, as with the price text.
            Text(
                text = desc,
                color = vipBorderColor,
                fontSize = 9.sp,
                textAlign = TextAlign.Center,
                style = titleStyle10Bold()
            )
        }
        // An empty tipText skips the badge entirely rather than drawing an empty coloured chip.
        if (tipText.isNotEmpty()) {
            // Offset y = -12dp moves the badge up by the box's top padding, so it straddles the
            // button's top outline at the end edge. Its 2dp and 12dp corners alternate to form a
            // tag shape. The white border separates it from the outline it overlaps. Padding is
            // applied after background, so the text is inset inside the coloured area.
            Text(
                text = tipText,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(y = (-12).dp)
                    .clip(RoundedCornerShape(topStart = 2.dp, topEnd = 12.dp, bottomEnd = 2.dp, bottomStart = 12.dp))
                    .background(color = vipBorderColor)
                    .border(
                        1.dp,
                        colorResource(com.zendator.core.ui.R.color.dialog_white_bg),
                        RoundedCornerShape(topStart = 2.dp, topEnd = 12.dp, bottomEnd = 2.dp, bottomStart = 12.dp)
                    )
                    .padding(horizontal = 8.dp, vertical = 2.dp),
                color = colorResource(com.zendator.core.ui.R.color.mainWhiteAlways),
                style = titleStyle10Bold()
            )
        }
    }
}
