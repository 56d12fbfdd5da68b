/*
 * Draws a rounded card with a four-stop diagonal gradient, and layers a two-line caption, a white
 * oval glow, three overlapping avatar images and two buttons inside one BoxWithConstraints. The
 * outer composable compares the space it gets with a 345 by 626 reference layout and passes scale
 * factors down. The avatar stack is resized by the smaller factor. The caption, glow and button
 * positions use the height factor, floored at 0.8. Nothing is drawn unless exactly three avatar
 * URLs arrive, ordered center, left, right. The two callbacks are attached only to the buttons.
 */
package brilevio

import com.zendator.core.ext.netImagePainter
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.getColor
import com.zendator.core.ext.getString
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R
import com.zendator.galnoto.recommend.likedmeinduction.model.BrileVioAfterMatchCardModel
import com.zendator.core.theme.titleStyle14
import com.zendator.core.theme.titleStyle15Bold
import com.zendator.core.theme.titleStyle23Bold
import com.zendator.core.widget.button.TextActionButton

/**
 * 匹配后引导查看“喜欢我”列表的卡片。
 *
 * @param model 卡片展示数据。
 * @param onViewAllClick 查看全部回调。
 * @param onLaterClick 稍后再说回调。
 * @param modifier 外部传入的布局修饰符。
 */
@Composable
fun BrileVioAfterMatchCard(
    model: BrileVioAfterMatchCardModel,
    onViewAllClick: () -> Unit,
    onLaterClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // AvatarStack reads indexes 0, 1 and 2 directly, so any other count returns before emitting
    // UI. For example, two URLs leave this call with an empty composition rather than a partial
    // card.
    if (model.avatars.size != FIXED_AVATAR_COUNT) return

    // The colors are resolved during composition so the drawWithCache lambda can capture them.
    // Their list order matches the gradient stops below.
    val backgroundColors = listOf(
        getColor(R.color.color_ecf0ff),
        getColor(R.color.color_f4d0e2),
        getColor(R.color.color_ffe7e2),
        getColor(R.color.color_f2eff3)
    )
    BoxWithConstraints(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 6.dp)
            .clip(RoundedCornerShape(22.dp))
            .drawWithCache {
                // The brush is built inside the cache block, so it is rebuilt only when the size
                // or the captured colors change. It runs from the top-left corner to the
                // bottom-right corner, and areas before the first stop or after the last stop keep
                // the end colors.
                val brush = Brush.linearGradient(
                    0.056982f to backgroundColors[0],
                    0.32366f to backgroundColors[1],
                    0.56646f to backgroundColors[2],
                    0.88489f to backgroundColors[3],
                    start = Offset.Zero,
                    end = Offset(size.width, size.height)
                )
                onDrawBehind {
                    // The gradient is painted behind the whole clipped card, under every child.
                    drawRect(brush)
                }
            }
    ) {
        // maxWidth.value is a dp count. A width of 320 gives 320 / 345 ≈ 0.93, while 400 gives
        // 1.16, which is capped to 1, so the layout only ever shrinks below the reference.
        val widthScale = (maxWidth.value / FIGMA_CARD_WIDTH).coerceAtMost(1f)
        val heightScale = (maxHeight.value / FIGMA_CARD_HEIGHT).coerceAtMost(1f)
        // Taking the smaller factor keeps the avatar stack's aspect ratio. With a width factor of
        // 0.93 and a height factor of 0.8, the stack uses 0.8.
        val assetScale = minOf(widthScale, heightScale)
        // A 480 dp tall card gives 480 / 626 ≈ 0.77, raised to 0.8. This factor only moves the
        // caption, glow and buttons; their sizes and text are not scaled.
        val contentScale = heightScale.coerceAtLeast(0.8f)

        // At full scale the caption starts 65.5 dp below the top edge.
        CardCopy(
            title = model.pronoun,
            modifier = Modifier.align(Alignment.TopCenter).offset(y = FIGMA_CARD_COPY_OFFSET_Y * contentScale)
        )

        // The glow is placed 286 dp down at full scale, but its own size stays fixed.
        AvatarGlow(Modifier.align(Alignment.TopCenter).offset(y = FIGMA_GLOW_OFFSET_Y * contentScale))

        AvatarStack(
            avatars = model.avatars,
            scale = assetScale,
            modifier = Modifier.align(Alignment.Center)
        )

        // Bottom padding lifts the buttons 42 × contentScale dp above the card's bottom edge.
        CardActions(
            onViewAllClick = onViewAllClick,
            onLaterClick = onLaterClick,
            modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = FIGMA_ACTION_BUTTON_OFFSET_Y * contentScale)
        )
    }
}

/** 卡片固定展示 3 张候选头像，数量不符时不展示。 */
private const val FIXED_AVATAR_COUNT = 3

/**
 * 三张心动候选头像布局。
 *
 * @param avatars 固定顺序的头像 URL：中间、左侧、右侧。
 * @param scale 按当前卡片宽高计算的缩放比例。
 * @param modifier 外部传入的布局修饰符。
 */
@Composable
private fun AvatarStack(
    avatars: List<String>,
    scale: Float,
    modifier: Modifier = Modifier
) {
    // Children are placed by offset from this box's top-left corner and drawn in declaration
    // order. The sides therefore go first and the center avatar overlaps them. Clearing semantics
    // hides all three images from accessibility services.
    Box(
        modifier = modifier
            .size(
                width = FIGMA_AVATAR_STACK_WIDTH * scale,
                height = FIGMA_AVATAR_STACK_HEIGHT * scale
            )
            .clearAndSetSemantics {}
    ) {
        // The left image covers x 24–154 at scale 1 and the center image covers x 81–227, so they
        // overlap by 73 dp before rotation.
        BlurredAvatar(
            avatar = avatars[1],
            modifier = Modifier
                .offset(
                    x = FIGMA_LEFT_AVATAR_OFFSET_X * scale,
                    y = FIGMA_LEFT_AVATAR_OFFSET_Y * scale
                )
                .size(
                    width = FIGMA_SIDE_AVATAR_WIDTH * scale,
                    height = FIGMA_SIDE_AVATAR_HEIGHT * scale
                )
                .graphicsLayer {
                    // graphicsLayer applies fade and rotation at draw time around the layer's
                    // center, leaving the layout size and offset untouched.
                    alpha = FIGMA_SIDE_AVATAR_ALPHA
                    rotationZ = FIGMA_LEFT_AVATAR_ROTATION
                }
        )
        BlurredAvatar(
            avatar = avatars[2],
            modifier = Modifier
                .offset(
                    x = FIGMA_RIGHT_AVATAR_OFFSET_X * scale,
                    y = FIGMA_RIGHT_AVATAR_OFFSET_Y * scale
                )
                .size(
                    width = FIGMA_SIDE_AVATAR_WIDTH * scale,
                    height = FIGMA_SIDE_AVATAR_HEIGHT * scale
                )
                .graphicsLayer {
                    // The right image mirrors the left one with +10 degrees. It covers x 153–283,
                    // inside the stack's 307.5 width.
                    alpha = FIGMA_SIDE_AVATAR_ALPHA
                    rotationZ = FIGMA_RIGHT_AVATAR_ROTATION
                }
        )
        // The center image is drawn last, so it sits on top at full opacity with no rotation.
        BlurredAvatar(
            avatar = avatars[0],
            modifier = Modifier
                .offset(
                    x = FIGMA_CENTER_AVATAR_OFFSET_X * scale,
                    y = FIGMA_CENTER_AVATAR_OFFSET_Y * scale
                )
                .size(
                    width = FIGMA_CENTER_AVATAR_WIDTH * scale,
                    height = FIGMA_CENTER_AVATAR_HEIGHT * scale
                )
        )
    }
}

/**
 * 单张虚化头像，包含白色描边和头像底部渐变遮罩。
 *
 * @param avatar 头像 URL。
 * @param modifier 外部传入的布局修饰符。
 */
@Composable
private fun BlurredAvatar(
    avatar: String,
    modifier: Modifier = Modifier
) {
    // A 3 dp frame comes from clipping to 16 dp corners, filling with this gradient, padding 3 dp
    // and clipping again to 13 dp. Since 13 = 16 − 3, the inner and outer corners stay concentric.
    val avatarBrush = Brush.verticalGradient(
        listOf(
            colorResource(R.color.mainWhite),
            colorResource(R.color.color_ecf0ff)
        )
    )
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .background(avatarBrush)
            .padding(3.dp)
            .clip(RoundedCornerShape(13.dp))
    ) {
        val placeholder = com.zendator.galnoto.composeui.R.drawable.redirect_like_me_after_match_placeholder
        // The same placeholder drawable is passed for both image fallback arguments.
        val painter = netImagePainter(avatar, 25, placeholder, placeholder)
        // Crop fills the framed area and trims whatever overflows the box's aspect ratio.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // This overlay is declared after the image, so it darkens the image from clear at the top
        // to 40% black at the bottom.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        listOf(
                            getColor(R.color.transparent),
                            getColor(R.color.pureBlack40)
                        )
                    )
                )
        )
    }
}

/**
 * 头像区域后方的白色径向光晕。
 *
 * @param modifier 外部传入的布局修饰符。
 */
@Composable
private fun AvatarGlow(modifier: Modifier = Modifier) {
    val whiteColor = getColor(R.color.mainWhite)
    val transparentColor = getColor(R.color.transparent)
    Box(
        modifier = modifier
            .size(
                width = FIGMA_GLOW_WIDTH,
                height = FIGMA_GLOW_HEIGHT
            )
            .drawWithCache {
                // Without an explicit center or radius, the gradient is centered in the box with a
                // radius of half the shorter side. Here that is 146.5 / 2 = 73.25 dp, so the wide
                // oval fades to transparent well before its left and right edges.
                val whiteBrush = Brush.radialGradient(
                    colors = listOf(
                        whiteColor.copy(alpha = 0.88f),
                        transparentColor
                    )
                )
                onDrawBehind {
                    drawOval(whiteBrush)
                }
            }
            .clearAndSetSemantics {}
    )
}

/**
 * 顶部双行文案区。
 *
 * @param title 副标题中使用的称呼。
 * @param modifier 外部传入的布局修饰符。
 */
@Composable
private fun CardCopy(
    title: String,
    modifier: Modifier = Modifier
) {
    // The 40 dp side padding narrows the text column, and centered text wraps within it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 40.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = getString(com.zendator.galnoto.composeui.R.string.redirect_like_me_after_match_title),
            color = getColor(R.color.color_311f17),
            textAlign = TextAlign.Center,
            style = titleStyle23Bold()
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The title is substituted as the format argument of the subtitle string.
        Text(
            text = getString(
                com.zendator.galnoto.composeui.R.string.redirect_like_me_after_match_subtitle,
                title
            ),
            color = getColor(R.color.color_311f17),
            textAlign = TextAlign.Center,
            style = titleStyle14()
        )
    }
}

/**
 * 底部查看全部和稍后再说按钮。
 *
 * @param onViewAllClick 查看全部回调。
 * @param onLaterClick 稍后再说回调。
 * @param modifier 外部传入的布局修饰符。
 */
@Composable
private fun CardActions(
    onViewAllClick: () -> Unit,
    onLaterClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 44.5.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The clickable area is 48 dp tall while the visible pill is 44 dp, which leaves 2 dp of
        // touch slop above and below.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .widthIn(max = 256.dp)
                .height(48.dp)
                .onClick(onViewAllClick)
                .semantics { role = Role.Button },
            contentAlignment = Alignment.Center
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp)
                    .background(getColor(R.color.color_21175e), CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = getString(com.zendator.galnoto.composeui.R.string.redirect_like_me_after_match_view_all),
                    color = getColor(R.color.text_black_vip),
                    textAlign = TextAlign.Center,
                    style = titleStyle15Bold()
                )
            }
        }
        Spacer(modifier = Modifier.height(4.dp))
        // The secondary action gets the same 48 dp height and button role as the primary one.
        TextActionButton(
            Modifier
                .height(48.dp)
                .onClick(onLaterClick)
                .semantics { role = Role.Button },
            getString(com.zendator.galnoto.composeui.R.string.redirect_like_me_after_match_later),
            titleStyle15Bold().copy(textAlign = TextAlign.Center),
            getColor(R.color.text_second_subtitle)
        )
    }
}

/**
 * The reference size is kept as plain floats because it is divided into maxWidth.value and
 * maxHeight.value, which are dp numbers.
 */
private const val FIGMA_CARD_WIDTH = 345f
private const val FIGMA_CARD_HEIGHT = 626f

/**
 * The glow dimensions are never multiplied by a scale factor.
 */
private val FIGMA_GLOW_WIDTH = 236.5f.dp

private val FIGMA_GLOW_HEIGHT = 146.5f.dp

private val FIGMA_GLOW_OFFSET_Y = 286.dp

/**
 * The stack dimensions and all avatar sizes and offsets below are multiplied by assetScale.
 */
private val FIGMA_AVATAR_STACK_WIDTH = 307.5f.dp

private val FIGMA_AVATAR_STACK_HEIGHT = 303.5f.dp

private val FIGMA_SIDE_AVATAR_WIDTH = 130.dp

private val FIGMA_SIDE_AVATAR_HEIGHT = 199.dp

private val FIGMA_CENTER_AVATAR_WIDTH = 146.dp

private val FIGMA_CENTER_AVATAR_HEIGHT = 223.5f.dp

/**
 * The avatar offsets are measured from the stack box's top-left corner, not from the card.
 */
private val FIGMA_CENTER_AVATAR_OFFSET_X = 81.dp

private val FIGMA_CENTER_AVATAR_OFFSET_Y = 23.5f.dp

private val FIGMA_LEFT_AVATAR_OFFSET_X = 24.dp

private val FIGMA_LEFT_AVATAR_OFFSET_Y = 55.dp

private val FIGMA_RIGHT_AVATAR_OFFSET_X = 153.dp

private val FIGMA_RIGHT_AVATAR_OFFSET_Y = 55.dp

/**
 * The caption and button offsets are multiplied by contentScale, which is at least 0.8.
 */
private val FIGMA_CARD_COPY_OFFSET_Y = 65.5f.dp

private val FIGMA_ACTION_BUTTON_OFFSET_Y = 42.dp

/**
 * Rotations are in degrees; in Compose a negative value turns counterclockwise.
 */
private const val FIGMA_LEFT_AVATAR_ROTATION = -10f

private const val FIGMA_RIGHT_AVATAR_ROTATION = 10f

/**
 * Both side avatars share this opacity, set through graphicsLayer.
 */
private const val FIGMA_SIDE_AVATAR_ALPHA = 0.8f
