package app.widget

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/**
 * One line of text in the middle of the box that [modifier] sizes, shapes and makes clickable.
 */
@Composable
fun CenterText(
    modifier: Modifier,
    text: String,
    style: TextStyle,
    color: Color,
) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Text(text = text, style = style, color = color)
    }
}
