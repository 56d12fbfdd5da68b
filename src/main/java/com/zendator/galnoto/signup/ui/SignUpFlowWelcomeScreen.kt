/*
 * Draws the sign-up welcome page as a full-size Column with two children. The first is an upper
 * Box that takes all the height left after the bottom button and clips its children. The second is
 * a full-width join button that calls onJoin when tapped. Inside the upper Box, a fixed-width text
 * block is offset from the top start, while a Canvas pinned to the bottom paints the guide
 * illustration at a fixed size larger than the Canvas. The painter is resolved once during
 * composition and captured by the draw lambda, and the function keeps no remembered state.
 */
package com.zendator.galnoto.signup.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeUiR

/**
 * 注册流程欢迎页。
 *
 * 上方为标题、短横线与副标题，底部区域绘制引导插画；页面最下方为加入按钮。
 *
 * 层级：
 *  1. Column 纵向排列：上层区域（weight 占满剩余空间） + 底部按钮。
 *  2. 上层区域为 Box：左上偏移的文字 Column（Title + 短横线 + subtitle） + 底部居中的引导图 Canvas。
 */
@Composable
fun SignUpFlowWelcomeScreen(
    onJoin: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // 先拿到 painter，避免在非 @Composable 的 draw lambda 里调 painterResource。
    val guidePainter = painterResource(ComposeUiR.drawable.signup_completed_guide_large)
    // The button Box has no weight, so it is measured at its natural height: 48dp plus the
    // navigation bar inset. The weighted upper Box then receives whatever height remains. On a
    // short screen the upper content is clipped by clipToBounds instead of pushing the button off
    // screen.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colorResource(R.color.activityBgLight)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // 上层区域，占据剩余空间，超出部分裁剪。
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .clipToBounds(),
            content = {
                Column(
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .offset(27.dp, 140.dp)
                        .width(227.5.dp),
                ) {
                    // The title text goes through signUpFlowAnnotatedString, while the subtitle
                    // and button use stringResource. It is laid out inside the 227.5dp-wide
                    // column, so longer text wraps at that width. The column starts 27dp from the
                    // start and 140dp from the top.
                    Text(
                        text = signUpFlowAnnotatedString(ComposeUiR.string.signup_flow_welcome_title),
                        color = colorResource(R.color.text_title),
                        style = TextStyle(
                            fontSize = 18.sp,
                            lineHeight = 21.sp,
                            fontWeight = FontWeight.ExtraBold,
                            letterSpacing = 0.5.em,
                        ),
                    )
                    // 18dp 宽 4dp 高的短横线，颜色同标题，接在 title 下面。
                    Box(
                        modifier = Modifier
                            .padding(top = welcomeTextGap)
                            .width(18.dp)
                            .height(4.dp)
                            .background(colorResource(R.color.text_title), RoundedCornerShape(2.5.dp)),
                    )
                    // The subtitle sits welcomeTextGap below the dash, the same 14dp gap the dash
                    // keeps below the title, so the three items are evenly spaced. With 33sp text
                    // on a 50sp line height, it wraps within the same 227.5dp width.
                    Text(
                        text = stringResource(ComposeUiR.string.signup_flow_welcome_subtitle),
                        modifier = Modifier.padding(top = welcomeTextGap),
                        color = colorResource(R.color.text_title),
                        style = TextStyle(
                            fontSize = 33.sp,
                            lineHeight = 50.sp,
                            fontWeight = FontWeight.Light,
                            letterSpacing = 0.5.em,
                        ),
                    )
                }

                // guide 图：按固定尺寸从右侧偏移绘制，超出部分裁剪。
                Canvas(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .height(345.dp)
                        .clipToBounds(),
                    onDraw = {
                        val gw = 750.dp.toPx()
                        val gh = 375.5.dp.toPx()
                        val gx = size.width - gw - 5.dp.toPx()
                        val gy = 5.5.dp.toPx()
                        translate(gx, gy) {
                            // The image's right edge is placed 5dp inside the Canvas's right edge,
                            // and its top is 5.5dp below the Canvas top. For example, on a
                            // 360dp-wide Canvas, gx is 360 − 750 − 5 = −395dp, so the left 395dp
                            // of the image falls off screen. Vertically the image ends at 5.5 +
                            // 375.5 = 381dp, which is 36dp below the 345dp Canvas, so that strip
                            // is clipped.
                            with(guidePainter) {
                                // The painter is asked to render into a 750 by 375.5dp area in the
                                // translated coordinate space. This size comes from gw and gh, not
                                // from the painter's intrinsic size, and anything outside the
                                // Canvas bounds is removed by its clipToBounds.
                                draw(size = Size(gw, gh))
                            }
                        }
                    },
                )
            },
        )

        // 底部加入按钮。
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(R.color.main_new_purple))
                .navigationBarsPadding()
                .onClick(onJoin),
            content = {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp),
                    contentAlignment = Alignment.Center,
                    content = {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            content = {
                                Text(
                                    text = stringResource(ComposeUiR.string.signup_completed_welcome_submit),
                                    color = colorResource(R.color.mainWhiteAlways),
                                    textAlign = TextAlign.Center,
                                    style = TextStyle(
                                        fontSize = 15.sp,
                                        lineHeight = 21.sp,
                                        fontWeight = FontWeight.ExtraBold,
                                        letterSpacing = 0.5.em,
                                    ),
                                )
                                Spacer(modifier = Modifier.width(7.5.dp))
                                Image(
                                    painter = painterResource(ComposeUiR.drawable.ic_signup_welcome_arrow),
                                    contentDescription = null,
                                    modifier = Modifier.size(7.dp, 11.dp),
                                )
                            },
                        )
                    },
                )
            },
        )
    }
}

// 标题、短横线与副标题之间的上间距。
private val welcomeTextGap: Dp = 14.dp
