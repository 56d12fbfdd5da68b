/*
 * After a 500 ms delay, scrolls so the card's bottom clears the bottom window inset, then moves
 * the cursor to the end of the text.
 */
package com.zendator.galnoto.screen.zalnoren

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.delay

private suspend fun scrollToFocusedField(
    focusOffsetPx: Float,
    screenHeight: Float,
    insets: WindowInsets,
    density: Density,
    scrollState: ScrollState,
    cardYLocation: MutableFloatState,
    cardHeight: MutableIntState,
    textFieldValue: MutableState<TextFieldValue>
) {
    delay(500)

    // Card at 900 with height 200, offset 0, screen 1600 and inset 600 gives biasY 1100 against
    // keyBoardY 1000, so it scrolls 100 px further, capped at maxValue.
    val biasY = cardYLocation.floatValue + cardHeight.intValue - focusOffsetPx
    val keyBoardY = screenHeight - insets.getBottom(density)
    if (biasY > keyBoardY) {
        val maxScroll = scrollState.maxValue
        val targetScroll = (scrollState.value + (biasY - keyBoardY)).coerceAtMost(maxScroll.toFloat())
        scrollState.animateScrollTo(targetScroll.toInt())
    }
    textFieldValue.value = textFieldValue.value.copy(
        selection = TextRange(textFieldValue.value.text.length)
    )
}
