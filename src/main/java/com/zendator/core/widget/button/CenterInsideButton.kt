/*
 * Draws one text label centered inside a Box whose size, background, shape and click handling all
 * come from the caller's modifier. The button adds no behavior of its own, so the preview builds
 * every visual in the modifier chain.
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
 * The text color defaults to the mainWhite resource color, which is resolved on each call that
 * passes no color.
 */
@Composable
fun CenterInsideButton(
    modifier: Modifier,
    text: String,
    textStyle: TextStyle,
    color: Color = getColor(R.color.mainWhite)
) {
    Box(modifier = modifier) {
        Text(
            text = text,
            modifier = Modifier
                .align(Alignment.Center),
            color = color,
            style = textStyle
        )
    }
}

@Preview(name = "按钮")
@Composable
private fun Preview8() {
    // Modifier order matters here: the white background also covers the outer 20dp padding, while
    // every later modifier applies inside it. aspectRatio sets the height from the width, so 350dp
    // wide gives 55dp tall. The 2dp padding after the border keeps the purple fill inset inside
    // the white outline.
    CenterInsideButton(
        modifier = Modifier
            .background(color = getColor(R.color.mainWhite))
            .padding(20.dp)
            .onClickWithScale { }
            .shadow(
                20.dp,
                22.dp,
                Color(0xFFCDCDE1)
            )
            .fillMaxWidth()
            .aspectRatio(6.3636365f)
            .border(2.dp, Color.White, CircleShape)
            .padding(2.dp)
            .background(color = Color(0xFF5E48EE), shape = CircleShape),
        text = "立即发送",
        textStyle = titleStyle14Bold()
    )
}
