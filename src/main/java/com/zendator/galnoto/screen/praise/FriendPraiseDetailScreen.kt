/*
 * Renders a detail page for a friend's praise: a background image, a title bar, a card with a
 * circular avatar overlapping its top edge, a pronoun line, the joined tags in curly quotes, and a
 * height-capped scrollable comment, plus accept and reject buttons when status is 2. The comment's
 * scroll state and its measured box height feed two derived values, thumb height and thumb offset,
 * which draw a custom scrollbar. The box height comes from onSizeChanged after layout, so the
 * scrollbar can appear only from the next composition on. All actions go out through the three
 * callbacks; the screen keeps no state besides scroll position and measured height.
 */
package com.zendator.galnoto.screen.praise

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.getColor
import com.zendator.core.ext.onClickWithScale
import com.zendator.core.theme.titleStyle12
import com.zendator.core.theme.titleStyle14
import com.zendator.core.theme.titleStyle14Bold
import com.zendator.core.theme.titleStyle18Bold
import com.zendator.core.ui.R as UR
import com.zendator.core.widget.button.TextActionButton
import com.zendator.core.widget.image.AvatarImage
import com.zendator.core.widget.navigation.TitleBar
import com.zendator.galnoto.composeui.R
import kotlin.math.roundToInt

/**
 * Stateless apart from remembered scroll and size; relation is accepted but nothing in this body
 * reads it, and isLoading only gates the two action callbacks.
 */
@Composable
fun FriendPraiseDetailScreen(
    nickname: String,
    avatar: String,
    gender: Int,
    comment: String,
    tabs: List<String>,
    relation: String,
    status: Int,
    isLoading: Boolean,
    onBack: () -> Unit,
    onAccept: () -> Unit,
    onReject: () -> Unit,
) {
    // Names longer than six characters are cut to six plus an ellipsis, e.g. the preview's
    // ten-character name becomes its first six characters followed by "...".
    val trimmedName = if (nickname.length > 6) {
        nickname.take(6) + "..."
    } else {
        nickname
    }
    val titleStr = stringResource(R.string.friend_praise_detail_title, trimmedName)
    val commentScrollState = rememberScrollState()
    // Starts at 0 until the comment box is first measured, which keeps showBar false on the first
    // frame.
    var commentBoxHeightPx by remember { mutableIntStateOf(0) }
    val density = LocalDensity.current
    // Gender 0 and 1 select their own pronoun strings; any other value, such as the 2 used in the
    // previews, falls back to the third string.
    val genderStr = when (gender) {
        0 -> stringResource(R.string.friend_praise_pronoun_male)
        1 -> stringResource(R.string.friend_praise_pronoun_female)
        else -> stringResource(R.string.friend_praise_pronoun_ta)
    }
    val genderPronoun = stringResource(R.string.friend_praise_detail_impression_with_pronoun, genderStr)

    // Requires both a measured box and overflowing text; maxValue is 0 when the comment fits,
    // which also keeps the divisions below from seeing a zero denominator.
    val showBar = commentBoxHeightPx > 0 && commentScrollState.maxValue > 0

    // 滚动条滑块高度：按可见高度占内容总高度的比例计算，最小 20dp
    val indicatorHeight = if (showBar) {
        // Content height equals the visible height plus the scrollable overflow.
        val total = commentBoxHeightPx.toFloat() + commentScrollState.maxValue
        // Visible height times visible/total, in pixels: with a 400px box and maxValue 600, total
        // is 1000 and the thumb is 400*400/1000 = 160px before the minimum applies.
        val fraction =
            commentBoxHeightPx.toFloat().let { it * it } / total
        val minH = with(density) { 20.dp.toPx() }
        // Only a lower bound is applied, so in a box shorter than 20dp the thumb would be taller
        // than the box and the track below clamps to 0.
        fraction.coerceAtLeast(minH)
    } else {
        0f
    }
    val indicatorOffset = if (showBar) {
        // Track is the distance the thumb can travel; continuing the example, 400 - 160 = 240px,
        // and at scroll value 300 of 600 the offset is 240 * 0.5 = 120px.
        val track = (commentBoxHeightPx - indicatorHeight).coerceAtLeast(0f)
        track * (commentScrollState.value.toFloat() / commentScrollState.maxValue)
    } else {
        0f
    }

    // Children of this Box draw in order, so the image sits behind the column that follows.
    Box(modifier = Modifier
        .fillMaxSize()
        .background(getColor(R.color.activityBgLight)),
        contentAlignment = Alignment.TopStart) {
        // Height follows the screen width through a fixed aspect ratio, so the art scales with
        // device width.
        Image(
            painter = painterResource(R.drawable.ic_praise_detail_bg),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.80818963f),
        )
        // Holds everything over the background; the final weighted spacer pushes leftover height
        // to the bottom.
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TitleBar(
                title = titleStr,
                color = getColor(UR.color.transparent),
                onClick = onBack
            )
            Spacer(Modifier.height(44.dp))

            // Card and avatar share this Box: the card starts 42dp down and the 84dp avatar is
            // top-centred, so the avatar's lower half overlaps the card; declared last, the avatar
            // draws on top.
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopCenter) {
                // Background and border use the same 16dp rounded shape so the fill and outline
                // line up.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 32.dp)
                        .padding(top = 42.dp)
                        .background(
                            getColor(R.color.mainWhite),
                            RoundedCornerShape(16.dp)
                        )
                        .border(
                            0.5.dp,
                            getColor(R.color.color_f2f2f6),
                            RoundedCornerShape(16.dp)
                        ),
                    contentAlignment = Alignment.TopStart
                ) {

                    // The 62dp top padding clears the 42dp of avatar inside the card plus 20dp of
                    // gap.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 62.dp, start = 26.dp, end = 26.dp, bottom = 26.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = genderPronoun,
                            color = getColor(UR.color.text_second_subtitle),
                            textAlign = TextAlign.Center,
                            style = titleStyle12()
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        // Tags are joined with a spaced middle dot; an empty list yields an empty
                        // string, leaving just the two quote marks.
                        val tagsText = tabs.joinToString(" \u00b7 ")
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(
                                text = "\u201c",
                                color = Color(0xFFCFC9FF),
                                style = titleStyle18Bold(),
                            )
                            Text(
                                text = " " + tagsText + " ",
                                color = getColor(UR.color.main_new_purple),
                                textAlign = TextAlign.Center,
                                style = titleStyle14Bold()
                            )
                            Text(
                                text = "\u201d",
                                color = Color(0xFFCFC9FF),
                                style = titleStyle18Bold(),
                            )
                        }

                        Spacer(modifier = Modifier.height(18.dp))
                        val maxCommentHeight = 167.dp
                        // The box grows with the text up to 167dp; onSizeChanged records its real
                        // height, smaller than the cap for short comments, which is the visible
                        // height the thumb maths uses.
                        Box(modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(max = maxCommentHeight)
                            .onSizeChanged { commentBoxHeightPx = it.height },
                            contentAlignment = Alignment.TopStart) {
                            // Only the Text scrolls; the surrounding Box stays fixed so the
                            // scrollbar overlays can be pinned to its right edge.
                            Text(
                                text = comment,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    // 右侧预留间距，避免内容渲染到滚动条区域
                                    .padding(end = 8.dp)
                                    .verticalScroll(commentScrollState),
                                style = titleStyle14Bold(),
                            )
                            // Track and thumb are both 3dp wide and sit inside the 8dp end padding
                            // reserved beside the text.
                            if (showBar) {
                                Box(
                                    modifier = Modifier
                                        .align(Alignment.TopEnd)
                                        .fillMaxHeight()
                                        .width(3.dp)
                                        .clip(RoundedCornerShape(2.dp))
                                        .background(Color(0x1A000000))
                                )
                                // The offset lambda reads indicatorOffset at placement, and the
                                // pixel thumb height is turned back into dp for the height
                                // modifier.
                                Box(
                                    modifier = Modifier
                                        .align(Alignment.TopEnd)
                                        .offset { IntOffset(0, indicatorOffset.roundToInt()) }
                                        .height(with(density) { indicatorHeight.toDp() })
                                        .width(3.dp)
                                        .clip(RoundedCornerShape(2.dp))
                                        .background(Color(0x66000000))
                                )
                            }
                        }
                    }
                }
                // Passes gender along with the URL; the previews use an empty avatar string.
                AvatarImage(
                    Modifier
                        .size(84.dp)
                        .clip(CircleShape),
                    avatar,
                    gender,
                )
            }
            // status 为 2 时显示"接受"和"拒绝"按钮
            if (status == 2) {
                Spacer(modifier = Modifier.height(40.dp))
                // Shared width, margin and height; each button appends its own clip, fill and
                // border, and the clip comes first so the fill is rounded.
                val btnModifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 60.dp)
                        .height(49.dp)
                TextActionButton(
                    modifier = btnModifier.clip(RoundedCornerShape(25.dp))
                        .background(
                            brush = Brush.horizontalGradient(listOf(
                                Color(0xFF5E48EE),
                                Color(0xFF7248EE))))
                        .border(
                            1.5.dp,
                            getColor(UR.color.mainWhite),
                            RoundedCornerShape(25.dp))
                        .onClickWithScale {
                            // Taps are dropped while isLoading is true, so a pending request
                            // cannot be triggered twice from this button.
                            if (!isLoading) onAccept()
                        },
                    text = stringResource(R.string.friend_praise_detail_accept),
                    textStyle = titleStyle14(),
                    color = getColor(UR.color.mainWhiteAlways),
                )
                Spacer(modifier = Modifier.height(20.dp))
                TextActionButton(
                    modifier = btnModifier.clip(RoundedCornerShape(25.dp))
                        .background(
                            color = getColor(UR.color.mainWhite))
                        .border(
                            1.5.dp,
                            getColor(UR.color.main_new_purple),
                            RoundedCornerShape(25.dp))
                        .onClickWithScale {
                            // Same loading guard as accept, so neither action fires while a
                            // request is in progress.
                            if (!isLoading) onReject()
                        },
                    text = stringResource(R.string.friend_praise_detail_reject),
                    textStyle = titleStyle14(),
                    color = getColor(UR.color.main_new_purple),
                )
            }
            // Weight works here because this Spacer is a direct child of the Column declared
            // above.
            Spacer(Modifier.weight(1f))
        }
    }
}

/**
 * The long nickname and comment exercise name trimming and make the comment overflow so the
 * scrollbar shows.
 */
@Preview(name = "好友夸夸-详情页")
@Composable
private fun FriendPraiseDetailScreenPreview() {
    val tags =
        listOf("温柔体贴", "情绪稳定", "有耐心")
    FriendPraiseDetailScreen(
        nickname = "小圆小圆小圆小圆小圆",
        avatar = "",
        gender = 2,
        comment = "和你在一起特别安心。和你在一起特别安心。和你在一起特别安心。和你在一起特别安心。和你在一起特别安心。和你在一起特别安心。和你在一起特别安心。和你在一起特别安心。和你在一起特别安心。和你在一起特别安心。和你在一起特别安心。和你在一起特别安心。和你在一起特别安心。和你在一起特别安心。和你在一起特别安心。和你在一起特别安心。和你在一起特别安心。和你在一起特别安心。和你在一起特别安心。",
        tabs = tags,
        relation = "大学同学",
        status = 2,
        isLoading = false,
        onBack = { },
        onAccept = { },
        onReject = { }
    )
}

/**
 * Night mode with a short name and comment, so neither trimming nor the scrollbar takes effect.
 */
@Preview(name = "好友夸夸-详情页-1", uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun FriendPraiseDetailScreenPreview1() {
    val tags =
        listOf("温柔体贴", "情绪稳定", "有耐心")
    FriendPraiseDetailScreen(
        nickname = "小圆",
        avatar = "",
        gender = 2,
        comment = "和你在一起特别安心。",
        tabs = tags,
        relation = "大学同学",
        status = 2,
        isLoading = false,
        onBack = { },
        onAccept = { },
        onReject = { }
    )
}
