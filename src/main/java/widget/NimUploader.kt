package widget

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

object NimUploader {
    /** One line of text centred in a box that the modifier sizes and paints (a pill button's face). */
    @Composable
    fun BoxText(modifier: Modifier = Modifier, text: String, style: TextStyle, color: Color) {
        Box(modifier = modifier, contentAlignment = Alignment.Center) {
            Text(text = text, style = style, color = color)
        }
    }
}
