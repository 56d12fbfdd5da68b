/*
 * Draws a fixed 90 by 44 dp pill-shaped purple button with one line of centered white text, which
 * is dimmed and ignores taps while disabled.
 */
package com.zendator.galnoto.lorroro.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.zendator.core.ext.onClick
import com.zendator.core.theme.titleStyle15
import com.zendator.core.ui.R

/**
 * The enabled flag changes only the opacity and whether onClick is attached, while size, colors
 * and text stay the same in both states.
 */
@Composable
fun PelnoVelBottomButton(
    text: String,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Alpha comes before the background in the chain, so both the purple fill and the text are
    // drawn at 40% opacity when disabled.
    Box(
        modifier = modifier
            .width(90.dp)
            .height(44.dp)
            .alpha(if (enabled) 1f else 0.4f)
            .background(colorResource(R.color.main_new_purple), CircleShape)
            // Clicks are only handled while the button is enabled
            .then(if (enabled) Modifier.onClick(onClick) else Modifier),
        contentAlignment = Alignment.Center,
    ) {
        // Long labels stay on a single line and are cut off at the button's 90 dp width rather
        // than wrapping onto a second line.
        Text(
            text = text,
            color = colorResource(R.color.mainWhiteAlways),
            textAlign = TextAlign.Center,
            softWrap = false,
            maxLines = 1,
            style = titleStyle15()
        )
    }
}
