/*
 * Draws a rounded card with a diagonal four-color gradient, a headline and subtitle, a fan of
 * three avatar images over a soft white glow, and two action buttons. The public composable reads
 * its available space and compares it with a 345 by 626 dp design size to get scale factors. It
 * passes those factors to private pieces for the copy, glow, avatars and actions. The card needs
 * exactly three avatars; with any other count it composes nothing. Taps are passed back to the
 * caller through the two lambdas.
 */
package com.zendator.galnoto.recommend.likedmeinduction.ui

import android.annotation.SuppressLint
import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.getColor
import com.zendator.core.ext.getString
import com.zendator.core.ext.netImagePainter
import com.zendator.core.ext.onClick
import com.zendator.core.theme.titleStyle14
import com.zendator.core.theme.titleStyle15Bold
import com.zendator.core.theme.titleStyle23Bold
import com.zendator.core.ui.R.color
import com.zendator.core.widget.button.TextActionButton
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.recommend.likedmeinduction.model.BrileVioAfterMatchCardModel

/**
 * Design width in dp; the available width is divided by this to get the horizontal scale.
 */
private const val DESIGN_CARD_WIDTH_DP = 345f

/**
 * Design height in dp; a taller card is not scaled up, because the ratio below is capped at 1.
 */
private const val DESIGN_CARD_HEIGHT_DP = 626f

/** 匹配后引导看喜卡片。 */
@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
fun BrileVioAfterMatchCard(
    model: BrileVioAfterMatchCardModel,
    onViewAllClick: () -> Unit,
    onLaterClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val avatarUrls = model.avatars
    // 头像不是三张时不展示卡片。
    if (avatarUrls.size != 3) return
    // Resolved here, outside the draw block, so the brush below can capture them.
    val backgroundColors = listOf(
        getColor(color.color_ecf0ff),
        getColor(color.color_f4d0e2),
        getColor(color.color_ffe7e2),
        getColor(color.color_f2eff3),
    )
    BoxWithConstraints(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 6.dp)
            .clip(RoundedCornerShape(22.dp))
            .drawWithCache {
                // Built inside drawWithCache so the brush is recreated only when the drawn size
                // changes. It runs from the top-left corner to the bottom-right, so the gradient
                // follows the card's diagonal.
                val brush = Brush.linearGradient(
                    colorStops = arrayOf(
                        0.056982f to backgroundColors[0],
                        0.323660f to backgroundColors[1],
                        0.566460f to backgroundColors[2],
                        0.884890f to backgroundColors[3],
                    ),
                    start = Offset.Zero,
                    end = Offset(size.width, size.height),
                )
                onDrawBehind { drawRect(brush) }
            },
    ) {
        // maxWidth is measured after the 6 dp horizontal padding. Both ratios are capped at 1, so
        // content shrinks on small cards but never grows; for example, 300 dp of width gives about
        // 0.87.
        val widthScale = (maxWidth.value / DESIGN_CARD_WIDTH_DP).coerceAtMost(1f)
        val heightScale = (maxHeight.value / DESIGN_CARD_HEIGHT_DP).coerceAtMost(1f)
        // Avatars use the smaller ratio so they keep their proportions and fit both ways; at 300
        // by 400 dp this is 400 / 626, about 0.64.
        val contentScale = minOf(widthScale, heightScale)
        // Vertical offsets for the copy, glow and buttons never shrink below 80 percent. At 400 dp
        // of height the copy sits at 65.5 × 0.8 = 52.4 dp instead of about 41.9 dp.
        val contentHeightScale = heightScale.coerceAtLeast(0.8f)
        CardCopy(
            pronoun = model.pronoun,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .offset(y = (65.5f * contentHeightScale).dp),
        )
        // Composed before the avatar stack, so it draws behind it; its own size is fixed and is
        // not scaled.
        AvatarGlow(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .offset(y = (286f * contentHeightScale).dp),
        )
        AvatarStack(
            avatars = avatarUrls,
            scale = contentScale,
            modifier = Modifier.align(Alignment.Center),
        )
        // Bottom padding uses the same floored factor, so the buttons sit 42 dp above the bottom
        // edge at full size and at least 33.6 dp above it on short cards.
        CardActions(
            onViewAllClick = onViewAllClick,
            onLaterClick = onLaterClick,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = (42f * contentHeightScale).dp),
        )
    }
}

@Composable
private fun CardCopy(
    pronoun: String,
    modifier: Modifier = Modifier,
) {
    // Fills the width minus 40 dp on each side, so long titles wrap and stay centered instead of
    // running to the card edges.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 40.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = getString(R.string.redirect_like_me_after_match_title),
            color = getColor(color.color_311f17),
            textAlign = TextAlign.Center,
            style = titleStyle23Bold(),
        )
        Spacer(Modifier.height(8.dp))
        // The model's pronoun is passed as the format argument of the subtitle string.
        Text(
            text = getString(R.string.redirect_like_me_after_match_subtitle, pronoun),
            color = getColor(color.color_311f17),
            textAlign = TextAlign.Center,
            style = titleStyle14(),
        )
    }
}

@Composable
private fun AvatarGlow(
    modifier: Modifier = Modifier,
) {
    val mainWhite = getColor(color.mainWhite)
    val transparent = getColor(color.transparent)
    // drawOval fills this fixed-size box, and the radial gradient fades from 88 percent white at
    // the center to transparent. Semantics are cleared because the glow adds nothing for
    // accessibility.
    Box(
        modifier = modifier
            .size(width = 236.5.dp, height = 146.5.dp)
            .drawWithCache {
                val brush = Brush.radialGradient(
                    colors = listOf(
                        mainWhite.copy(alpha = 0.88f),
                        transparent,
                    ),
                )
                onDrawBehind { drawOval(brush) }
            }
            .clearAndSetSemantics {},
    )
}

@Composable
private fun AvatarStack(
    avatars: List<String>,
    scale: Float,
    modifier: Modifier = Modifier,
) {
    // The box size and every child offset and size are multiplied by the same scale, so the fan
    // keeps its proportions; at scale 1 the stack is 307.5 by 303.5 dp. Cleared semantics hide the
    // images from accessibility services.
    Box(
        modifier = modifier
            .size(width = (307.5f * scale).dp, height = (303.5f * scale).dp)
            .clearAndSetSemantics {},
        contentAlignment = Alignment.TopStart,
    ) {
        // Children draw in order, so the two side images come first and avatars[0] comes last, on
        // top. This left image is at 80 percent opacity and tilted 10 degrees counterclockwise;
        // the right one mirrors it.
        BlurredAvatar(
            imageUrl = avatars[1],
            modifier = Modifier
                .offset(x = (24f * scale).dp, y = (55f * scale).dp)
                .size(width = (130f * scale).dp, height = (199f * scale).dp)
                .graphicsLayer {
                    alpha = 0.8f
                    rotationZ = -10f
                },
        )
        BlurredAvatar(
            imageUrl = avatars[2],
            modifier = Modifier
                .offset(x = (153f * scale).dp, y = (55f * scale).dp)
                .size(width = (130f * scale).dp, height = (199f * scale).dp)
                .graphicsLayer {
                    alpha = 0.8f
                    rotationZ = 10f
                },
        )
        // The front avatar is larger and higher than the side ones; at scale 1 its center is at x
        // = 81 + 73 = 154 dp, close to the middle of the 307.5 dp box.
        BlurredAvatar(
            imageUrl = avatars[0],
            modifier = Modifier
                .offset(x = (81f * scale).dp, y = (23.5f * scale).dp)
                .size(width = (146f * scale).dp, height = (223.5f * scale).dp),
        )
    }
}

@Composable
private fun BlurredAvatar(
    imageUrl: String,
    modifier: Modifier = Modifier,
) {
    // The same drawable is shown while the image loads and if loading fails.
    val placeholder = R.drawable.redirect_like_me_after_match_placeholder
    // The outer clip and gradient form a 3 dp frame. The inner 13 dp radius equals 16 minus the
    // padding, so the inner and outer corners stay concentric.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .background(
                Brush.verticalGradient(
                    colors = listOf(
                        colorResource(color.mainWhite),
                        colorResource(color.color_ecf0ff),
                    ),
                ),
            )
            .padding(3.dp)
            .clip(RoundedCornerShape(13.dp)),
    ) {
        // Crop fills the frame without distortion and cuts off whatever falls outside its aspect
        // ratio.
        Image(
            painter = netImagePainter(
                url = imageUrl,
                placeholder = placeholder,
                error = placeholder,
            ),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        // 头像上方叠加自上而下的渐变遮罩。
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        colors = listOf(
                            getColor(color.transparent),
                            getColor(color.pureBlack40),
                        ),
                    ),
                ),
        )
    }
}

@Composable
private fun CardActions(
    onViewAllClick: () -> Unit,
    onLaterClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 44.5.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The tappable area is 48 dp tall while the visible pill inside is 44 dp, so the touch
        // target is larger than the drawn button. The role marks it as a button for accessibility
        // services.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .widthIn(max = 256.dp)
                .height(48.dp)
                .onClick(onClick = onViewAllClick)
                .semantics {
                    role = Role.Button
                },
            contentAlignment = Alignment.Center,
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp)
                    .background(
                        color = getColor(color.color_21175e),
                        shape = CircleShape,
                    ),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = getString(R.string.redirect_like_me_after_match_view_all),
                    color = getColor(color.text_black_vip),
                    textAlign = TextAlign.Center,
                    style = titleStyle15Bold(),
                )
            }
        }
        Spacer(Modifier.height(4.dp))
        // The second action is text only and shares the 48 dp height, with its own click handler
        // and button role.
        TextActionButton(
            text = getString(R.string.redirect_like_me_after_match_later),
            textStyle = titleStyle15Bold().copy(textAlign = TextAlign.Center),
            color = getColor(color.text_second_subtitle),
            modifier = Modifier
                .height(48.dp)
                .onClick(onClick = onLaterClick)
                .semantics {
                    role = Role.Button
                },
        )
    }
}

/**
 * Night-mode preview 357 dp wide. After the card's 12 dp of horizontal padding that leaves exactly
 * the 345 dp design width, and the 726 dp height exceeds the design height, so both scales come
 * out as 1.
 */
@Preview(
    name = "匹配后引导看喜卡",
    widthDp = 357,
    heightDp = 726,
    uiMode = Configuration.UI_MODE_NIGHT_YES or Configuration.UI_MODE_TYPE_NORMAL,
)
@Composable
private fun BrileVioAfterMatchCardPreview() {
    BrileVioAfterMatchCard(
        model = BrileVioAfterMatchCardModel(
            presentationId = "preview-presentation",
            avatars = listOf(
                "https://cdn.example.com/center.jpg/liked_blur",
                "https://cdn.example.com/left.jpg/liked_blur",
                "https://cdn.example.com/right.jpg/liked_blur",
            ),
            pronoun = "她",
        ),
        onViewAllClick = {},
        onLaterClick = {},
    )
}
