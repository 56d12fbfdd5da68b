/*
 * Renders a detail page for a friend's praise: a background image, a white card with an
 * overlapping avatar, the pronoun-based impression line, the quoted tags and a height-capped
 * scrolling comment with a hand-drawn scroll bar, plus accept and reject buttons when status is 2.
 * The comment box reports its measured height through onSizeChanged into trackOffset via
 * scrollToOffset, and that state, read through getScrollOffset, is combined with the scroll
 * state's range on the next composition to size and place the thumb. The accept and reject
 * callbacks are only invoked while isProcessing is false.
 */
package praise

import com.zendator.core.theme.titleStyle14
import com.zendator.core.theme.titleStyle15Bold
import com.zendator.core.theme.titleStyle20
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
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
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
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import kd.AvatarImage
import com.zendator.core.widget.button.TextActionButton
import com.zendator.core.ext.getColor
import com.zendator.core.ext.onClickWithScale
import com.zendator.galnoto.composeui.R
import ui.navigation.TitleBarWithSlot
import kotlin.math.roundToInt
import com.zendator.core.ui.R as CoreR

@Composable
fun FriendPraiseDetailScreen(
    nickname: String,
    avatar: String,
    gender: Int,
    comment: String,
    tabs: List<String>,
    relation: String,
    status: Int,
    isProcessing: Boolean,
    onBack: () -> Unit,
    onAccept: () -> Unit,
    onReject: () -> Unit
) {
    // Names longer than six characters are cut to their first six plus an ellipsis, so "Alexandra"
    // (9) becomes "Alexan..." while a name of exactly six characters stays whole.
    val displayNickname = if (nickname.length > 6) nickname.take(6) + "..." else nickname
    val title = stringResource(R.string.friend_praise_detail_title, displayNickname)

    val scrollState = rememberScrollState()
    // Holds the comment box's measured pixel height; it stays 0 until the first layout pass, so no
    // scroll bar can appear on the very first frame.
    val trackOffset = remember { mutableIntStateOf(0) }
    val density = LocalDensity.current

    // Gender 0 and 1 select their own pronoun strings, and any other value, including unknown
    // ones, falls back to the friend_praise_pronoun_ta string.
    val pronounText = when (gender) {
        0 -> stringResource(R.string.friend_praise_pronoun_male)
        1 -> stringResource(R.string.friend_praise_pronoun_female)
        else -> stringResource(R.string.friend_praise_pronoun_ta)
    }
    val impressionText = stringResource(R.string.friend_praise_detail_impression_with_pronoun, pronounText)

    // The scroll bar is only drawn when the comment box has been measured and its text overflows
    val showScrollBar = getScrollOffset(trackOffset) > 0 && scrollState.maxValue > 0
    // The thumb length is height squared over (height plus maxValue), floored at 20dp in pixels;
    // with a 500px box and maxValue 500 the total is 1000 and the thumb is 250px.
    val thumbHeight = if (showScrollBar) {
        val totalScrollable = getScrollOffset(trackOffset) + scrollState.maxValue
        val minThumb = with(density) { 20.dp.toPx() }
        (getScrollOffset(trackOffset).toFloat() * getScrollOffset(trackOffset) / totalScrollable).coerceAtLeast(minThumb)
    } else {
        0f
    }
    // The thumb travels over the track length minus its own height in proportion to the scroll
    // fraction; continuing 500px and 250px, at scroll value 250 of 500 it sits 125px down. The
    // showScrollBar check also keeps maxValue above zero here, avoiding a division by zero.
    val thumbOffset = if (showScrollBar) {
        (getScrollOffset(trackOffset) - thumbHeight).coerceAtLeast(0f) * (scrollState.value.toFloat() / scrollState.maxValue)
    } else {
        0f
    }

    Box(modifier = Modifier.fillMaxSize().background(getColor(R.color.activityBgLight))) {
        // Height follows the screen width through a fixed aspect ratio, so the artwork scales with
        // the device width and the content column is drawn over it.
        Image(
            painter = painterResource(R.drawable.ic_praise_detail_bg),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().aspectRatio(0.80818963f)
        )
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TitleBarWithSlot(
                title = title,
                backgroundColor = getColor(CoreR.color.transparent),
                onClick = onBack
            )
            Spacer(modifier = Modifier.height(44.dp))
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopCenter
            ) {
                // The 42dp top padding is half the 84dp avatar, so the avatar, centred at the top
                // of the enclosing Box, hangs half above and half over the card edge.
                Box(
                    modifier = Modifier.fillMaxWidth()
                        .padding(horizontal = 32.dp)
                        .padding(top = 42.dp)
                        .background(getColor(R.color.mainWhite), RoundedCornerShape(16.dp))
                        .border(0.5.dp, getColor(R.color.color_f2f2f6), RoundedCornerShape(16.dp))
                ) {
                    // The 62dp top padding clears the 42dp of avatar overlapping the card and
                    // leaves a 20dp gap before the first text.
                    Column(
                        modifier = Modifier.fillMaxWidth()
                            .padding(start = 26.dp, top = 62.dp, end = 26.dp, bottom = 26.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = impressionText,
                            color = getColor(CoreR.color.text_second_subtitle),
                            textAlign = TextAlign.Center,
                            style = titleStyle14()
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        // Tags are joined with a spaced middle dot; an empty list yields an empty
                        // string, leaving just the two quote marks with spaces between.
                        val tagsText = tabs.joinToString(" \u00b7 ")
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(text = "\u201c", color = Color(0xFFCFC9FF), style = titleStyle20())
                            Text(
                                text = " $tagsText ",
                                color = getColor(CoreR.color.main_new_purple),
                                textAlign = TextAlign.Center,
                                style = titleStyle14()
                            )
                            Text(text = "\u201d", color = Color(0xFFCFC9FF), style = titleStyle20())
                        }
                        Spacer(modifier = Modifier.height(18.dp))
                        // The box grows with the comment up to 167dp, after which the text
                        // scrolls; every size change writes the new height into trackOffset, which
                        // triggers recomposition and recalculates the scroll bar.
                        Box(
                            modifier = Modifier.fillMaxWidth()
                                .heightIn(max = 167.dp)
                                .onSizeChanged { size -> scrollToOffset(trackOffset, size) }
                        ) {
                            // The 8dp end padding leaves room so the 3dp bar drawn at the top-end
                            // corner does not sit over the text.
                            Text(
                                text = comment,
                                modifier = Modifier.fillMaxWidth()
                                    .padding(end = 8.dp)
                                    .verticalScroll(scrollState),
                                style = titleStyle14()
                            )
                            if (showScrollBar) {
                                // This is the full-height faint track behind the thumb, filling
                                // the comment box's height.
                                Box(
                                    modifier = Modifier.align(Alignment.TopEnd)
                                        .fillMaxHeight()
                                        .width(3.dp)
                                        .clip(RoundedCornerShape(2.dp))
                                        .background(Color(0x1A000000))
                                )
                                // The offset is given as a lambda so it reads thumbOffset at
                                // placement time; the thumb's pixel height is converted back to dp
                                // through the same density used to compute its minimum.
                                Box(
                                    modifier = Modifier.align(Alignment.TopEnd)
                                        .offset { IntOffset(0, thumbOffset.roundToInt()) }
                                        .height(with(density) { thumbHeight.toDp() })
                                        .width(3.dp)
                                        .clip(RoundedCornerShape(2.dp))
                                        .background(Color(0x66000000))
                                )
                            }
                        }
                    }
                }
                // Declared after the card so it draws on top of it at the TopCenter of the
                // enclosing Box.
                AvatarImage(Modifier.size(84.dp).clip(CircleShape), avatar, gender)
            }
            // The two action buttons appear only for status 2; for any other value the column goes
            // from the card straight to the trailing spacer.
            if (status == 2) {
                Spacer(modifier = Modifier.height(40.dp))
                // Both buttons start from this shared base and each chain adds its own clip,
                // background, border and click handling, so the styling of one does not carry over
                // to the other.
                val buttonModifier = Modifier.fillMaxWidth().padding(horizontal = 60.dp).height(49.dp)
                // Taps while isProcessing is true are ignored inside the click lambda rather than
                // by disabling the button, so a second accept during a pending request does
                // nothing.
                TextActionButton(
                    buttonModifier
                        .clip(RoundedCornerShape(25.dp))
                        .background(Brush.horizontalGradient(listOf(Color(0xFF5E48EE), Color(0xFF7248EE))))
                        .border(1.5.dp, getColor(CoreR.color.mainWhite), RoundedCornerShape(25.dp))
                        .onClickWithScale { if (!isProcessing) onAccept() },
                    stringResource(R.string.friend_praise_detail_accept),
                    titleStyle15Bold(),
                    getColor(CoreR.color.mainWhiteAlways)
                )
                Spacer(modifier = Modifier.height(20.dp))
                TextActionButton(
                    buttonModifier
                        .clip(RoundedCornerShape(25.dp))
                        .background(getColor(CoreR.color.mainWhite))
                        .border(1.5.dp, getColor(CoreR.color.main_new_purple), RoundedCornerShape(25.dp))
                        .onClickWithScale { if (!isProcessing) onReject() },
                    stringResource(R.string.friend_praise_detail_reject),
                    titleStyle15Bold(),
                    getColor(CoreR.color.main_new_purple)
                )
            }
            // Absorbs any leftover vertical space at the bottom of the column below the card and
            // buttons.
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}

/**
 * Returns the height last stored by scrollToOffset, in pixels, or 0 before any measurement.
 */
private fun getScrollOffset(state: MutableIntState) = state.intValue

/**
 * Writing intValue on the snapshot state triggers recomposition of the composables that read it.
 */
private fun setScrollOffset(state: MutableIntState, value: Int) { state.intValue = value }

/**
 * Stores only the measured height of the comment box; the width in the IntSize is discarded.
 */
private fun scrollToOffset(state: MutableIntState, size: IntSize) { setScrollOffset(state, size.height) }
