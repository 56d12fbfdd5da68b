package buttons

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/**
 * A button's text centred in its box; the caller's modifier gives the size, background and click.
 */
@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle,
    color: Color,
) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Text(text = text, style = style, color = color)
    }
}
