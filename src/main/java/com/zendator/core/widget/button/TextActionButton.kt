/*
 * Renders a single text label centred inside a Box, leaving size, shape, background, border and
 * click handling entirely to the caller's modifier. The preview builds such a modifier step by
 * step and layers a full-width circular button with a border on top of it.
 */
package com.zendator.core.widget.button

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zendator.core.ext.getColor
import com.zendator.core.ext.onClickWithScale
import com.zendator.core.ext.shadow
import com.zendator.core.theme.titleStyle14Bold
import com.zendator.core.ui.R

/**
 * 文字字符按钮
 */
@Composable
fun TextActionButton(
    modifier: Modifier,
    text: String,
    textStyle: TextStyle,
    color: Color = getColor(R.color.mainWhite)
) {
    // The caller's modifier is applied unchanged, so this composable adds no size or padding of
    // its own.
    Box(
        modifier = modifier
    ) {
        // Centre alignment comes from the Box scope, so the label stays centred whatever size the
        // modifier gives the Box.
        Text(
            text = text,
            modifier = Modifier.align(Alignment.Center),
            color = color,
            style = textStyle,
        )
    }
}

@Composable
@Preview(name = "按钮")
private fun TextActionButtonPreview() {
    // Each run appends to the chain in order, so the white background also covers the 20dp padding
    // added after it.
    var modifier: Modifier = Modifier.run {
        background(getColor(R.color.mainWhite))
    }.run {
        padding(20.dp)
    }.run {
        onClickWithScale {

        }
    }.run {
        shadow(
            20.dp,
            22.dp,
            Color(0xFFCDCDE1)
        )
    }

    // The height follows the width at 44/280, so a 280dp-wide button is 44dp tall. Padding comes
    // after the border and before the filled background, so the purple circle sits 2dp inside the
    // white ring.
    TextActionButton(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(280f / 44f)
            .border(
                width = 2.dp,
                color = Color(0xFFFFFFFF),
                shape = CircleShape
            )
            .padding(2.dp)
            .background(Color(0xFF5E48EE), CircleShape),
        "立即发送",
        titleStyle14Bold()
    )
}
