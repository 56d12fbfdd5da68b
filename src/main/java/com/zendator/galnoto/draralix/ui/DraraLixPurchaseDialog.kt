/*
 * Builds a fixed-size purchase dialog in Compose: a dark gradient header with two tilted avatars
 * over a heart, a title and a subtitle, then a thin light strip and a white section with the
 * price, an includes line and a buy button. The header and section heights add up to 330 + 2 + 238
 * = 570dp, and the width comes from a dimension resource. The dialog keeps no state of its own.
 * The close icon calls onDismiss, the button calls onPurchase, and the caller decides what either
 * one does, including whether the dialog goes away.
 */
package com.zendator.galnoto.draralix.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zendator.core.ext.onClick
import com.zendator.core.ext.onClickWithScale
import com.zendator.galnoto.composeui.R

import kd.AvatarImage

import com.zendator.core.widget.button.TextActionButton

import com.zendator.core.theme.titleStyle12
import com.zendator.core.theme.titleStyle14
import com.zendator.core.theme.titleStyle18

/**
 * Draws the two avatars and the heart into a 210 by 119dp box. The first avatar goes on the right
 * and the second on the left.
 */
@Composable
private fun DraraLixAvatarGroup(
    firstAvatarUrl: String?,
    firstAvatarRes: Int,
    secondAvatarUrl: String?,
    secondAvatarRes: Int,
) {
    // The 63dp top padding places the whole group below the close icon in the header.
    Box(
        modifier = Modifier
            .padding(top = 63.dp)
            .width(210.dp)
            .height(119.dp)
    ) {
        // The heart is drawn before the Row, so the avatars paint on top of it. The heart's top
        // sits at 119 - 55.5 = 63.5dp and the avatars end at 96dp, so about 32.5dp of the heart
        // sits behind them.
        Image(
            painter = painterResource(R.drawable.ai_matchmaking_heart),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .size(width = 91.dp, height = 55.5.dp),
            contentScale = ContentScale.FillWidth,
        )

        // Two avatars tilted towards each other above the heart
        Row(
            modifier = Modifier.align(Alignment.TopCenter)
        ) {
            // The resource id is passed as the gender argument exactly as given. Rotation comes
            // before padding and size in the chain, so each avatar tilts together with its 10dp
            // side gap.
            AvatarImage(
                url = secondAvatarUrl,
                gender = secondAvatarRes,
                modifier = Modifier
                    .rotate(-10f)
                    .padding(end = 10.dp)
                    .size(width = 73.dp, height = 96.dp)
                    .clip(RoundedCornerShape(8.dp)),
            )
            // The two 10dp inner paddings leave a 20dp gap, so the Row is 73 + 10 + 10 + 73 =
            // 166dp wide inside the 210dp box.
            AvatarImage(
                url = firstAvatarUrl,
                gender = firstAvatarRes,
                modifier = Modifier
                    .rotate(10f)
                    .padding(start = 10.dp)
                    .size(width = 73.dp, height = 96.dp)
                    .clip(RoundedCornerShape(8.dp)),
            )
        }
    }
}

/**
 * The price string is shown exactly as passed, so the caller must format it, currency included.
 */
@Composable
fun DraraLixPurchaseDialog(
    firstAvatarUrl: String?,
    firstAvatarRes: Int,
    secondAvatarUrl: String?,
    secondAvatarRes: Int,
    price: String,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
    onPurchase: () -> Unit,
) {
    // A list-based linearGradient runs by default from the top-left corner to the bottom-right
    // corner of the header.
    val topSkyColors = listOf(Color(0xFF21175E), Color(0xFF462B8D), Color(0xFF302767))
    // This gradient is applied through the text style, so it spans the title text itself rather
    // than the header.
    val titleColors = listOf(Color(0xFFFFD9D4), Color(0xFFFBBEB5), Color(0xFFFFDBD6))

    // The 16dp clip on the outer Column rounds the outer corners of both the header and the white
    // section.
    Column(
        modifier = modifier
            .width(dimensionResource(R.dimen.vip_pay_window_pager_w))
            .clip(RoundedCornerShape(16.dp))
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(330.dp)
                .background(brush = Brush.linearGradient(topSkyColors))
        ) {
            // The onClick modifier comes after padding, so it is attached to the area inside the
            // 16dp inset.
            Image(
                painter = painterResource(com.zendator.core.ui.R.drawable.close_black),
                contentDescription = stringResource(R.string.ai_matchmaking_purchase_close),
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(16.dp)
                    .onClick(onDismiss),
                colorFilter = ColorFilter.tint(colorResource(com.zendator.core.ui.R.color.greyUnable))
            )
            // Vertically this takes 63 + 119 + 21 = 203dp before the title, which leaves about
            // 127dp of the 330dp header for both text lines.
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                DraraLixAvatarGroup(
                    firstAvatarUrl = firstAvatarUrl,
                    firstAvatarRes = firstAvatarRes,
                    secondAvatarUrl = secondAvatarUrl,
                    secondAvatarRes = secondAvatarRes,
                )
                Spacer(modifier = Modifier.height(21.dp))
                Text(
                    text = stringResource(R.string.ai_matchmaking_purchase_title),
                    textAlign = TextAlign.Center,
                    style = titleStyle18().copy(
                        brush = Brush.linearGradient(
                            titleColors
                        )
                    ),
                )
                Spacer(modifier = Modifier.height(4.dp))
                // This uses the same color as the strip between the two sections.
                Text(
                    text = stringResource(R.string.ai_matchmaking_purchase_subtitle),
                    color = Color(0xFFFDE6DE),
                    textAlign = TextAlign.Center,
                    style = titleStyle14(),
                )
            }
        }

        // A 2dp strip that separates the gradient header from the white section.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(2.dp)
                .background(Color(0xFFFDE6DE))
        )

        // With 36dp of top padding, the fixed content below uses 32 + 8 + 1 + 8 + 32 + 47 = 128dp.
        // The includes text and the bottom space share the rest of the 238dp.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(238.dp)
                .background(colorResource(R.color.mainWhiteAlways))
                .padding(top = 36.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The line height equals the 32sp font size, so the price adds no extra vertical
            // spacing.
            Text(
                text = price,
                color = Color(0xFF232326),
                textAlign = TextAlign.Center,
                style = titleStyle18().copy(
                    fontSize = 32.sp,
                    fontWeight = FontWeight.Light,
                    lineHeight = 32.sp,
                ),
            )
            Spacer(modifier = Modifier.height(8.dp))
            // The divider is 108dp wide and 60% opaque, making it a short, faint rule under the
            // price.
            HorizontalDivider(
                modifier = Modifier.width(108.dp),
                thickness = 1.dp,
                color = Color(0xFFCDCDD1).copy(alpha = 0.6f),
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.ai_matchmaking_purchase_includes),
                color = Color(0xFF84848C),
                textAlign = TextAlign.Center,
                style = titleStyle12(),
            )
            Spacer(modifier = Modifier.height(32.dp))
            // The clip comes before the background and the click modifier, so both follow the
            // rounded shape. A 24.5dp radius on a 47dp height is half the height, which gives a
            // pill shape. The fill matches the last color of the header gradient.
            TextActionButton(
                modifier = Modifier
                    .width(236.dp)
                    .height(47.dp)
                    .clip(RoundedCornerShape(24.5.dp))
                    .background(Color(0xFF302767))
                    .onClickWithScale(onPurchase),
                text = stringResource(R.string.ai_matchmaking_purchase_buy_now),
                textStyle = titleStyle14().copy(
                    fontWeight = FontWeight.ExtraBold
                ),
                color = Color(0xFFFFC9BA),
            )
        }
    }
}
