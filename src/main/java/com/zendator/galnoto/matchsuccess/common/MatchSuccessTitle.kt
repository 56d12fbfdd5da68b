/*
 * Draws an animated header: a fixed-size title image and an optional centered subtitle that slide
 * toward center from opposite sides as a caller-supplied time advances. The string overload only
 * wraps its text and forwards to the AnnotatedString overload, which does all the layout and
 * animation. The motion moves only when callers recompose with new time values.
 */
package com.zendator.galnoto.matchsuccess.common

import android.view.animation.AccelerateDecelerateInterpolator
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zendator.galnoto.composeui.R
import app.theme.TitleStyles

@Composable
fun MatchSuccessTitle(
    subtitle: String,
    subtitleColor: Color,
    time: Float,
    slideDistance: Float,
    modifier: Modifier = Modifier,
    titleIconRes: Int = R.drawable.recommend_match_title,
    iconStartPadding: Dp = 16.dp,
) {
    // Wraps the plain text with no inline content, so both overloads lay out the same way.
    MatchSuccessTitle(
        subtitle = AnnotatedString(subtitle),
        subtitleInlineContent = emptyMap(),
        subtitleColor = subtitleColor,
        time = time,
        slideDistance = slideDistance,
        modifier = modifier,
        titleIconRes = titleIconRes,
        iconStartPadding = iconStartPadding,
    )
}

@Composable
fun MatchSuccessTitle(
    subtitle: AnnotatedString,
    subtitleInlineContent: Map<String, InlineTextContent>,
    subtitleColor: Color,
    time: Float,
    slideDistance: Float,
    modifier: Modifier = Modifier,
    titleIconRes: Int = R.drawable.recommend_match_title,
    iconStartPadding: Dp = 16.dp,
) {
    // Remembered so that recompositions reuse one interpolator, which eases its input while
    // keeping 0 at 0 and 1 at 1.
    val interpolator = remember { AccelerateDecelerateInterpolator() }
    // The eased value from progressFraction with 7 and 8 drives both offsets and both visibility
    // checks below.
    val initProgress = interpolator.getInterpolation(progressFraction(time, 7, 8))
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Title icon slides in from one side, hidden until the animation has started
        Image(
            painter = painterResource(titleIconRes),
            contentDescription = null,
            modifier = Modifier.size(214.dp, 38.dp).graphicsLayer {
                // The offset shrinks to zero as progress reaches 1, so with slideDistance 100 and
                // progress 0.5 the icon sits 50 px right of its rest position.
                translationX = slideDistance * (1.0f - initProgress)
                // The icon appears at full opacity instead of fading in, and stays hidden only
                // while progress is exactly 0.
                alpha = if (initProgress > 0.0f) 1.0f else 0.0f
            },
        )
        // Blank or whitespace-only text also drops the spacer, leaving the icon alone.
        if (subtitle.text.isNotBlank()) {
            // iconStartPadding sets the vertical gap between the icon and the subtitle.
            Spacer(Modifier.height(iconStartPadding))
            // Subtitle slides in from the opposite side
            Text(
                modifier = Modifier.padding(horizontal = 24.dp).graphicsLayer {
                    // Negated so the subtitle moves opposite the icon: with slideDistance 100 and
                    // progress 0.5 it sits 50 px left.
                    translationX = -slideDistance * (1.0f - initProgress)
                    alpha = if (initProgress > 0.0f) 1.0f else 0.0f
                },
                text = subtitle,
                color = subtitleColor,
                textAlign = TextAlign.Center,
                style = TitleStyles.titleStyle14Bold(),
                inlineContent = subtitleInlineContent,
            )
        }
    }
}
