/*
 * Draws a fixed 90 by 44 dp purple button holding one centered line of white text. The enabled
 * flag sets both its opacity and whether a click handler is attached.
 */
package app.pelnovel.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.TitleStyles
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R

/**
 * 底部小按钮组件
 */
@Composable
fun PelnoVelBottomButton(
    text: String,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first in the chain. The alpha comes before the background, so
    // the 0.4 dimming covers the purple fill and the label alike.
    Box(
        modifier = modifier
            .width(90.dp)
            .height(44.dp)
            .alpha(if (enabled) 1f else 0.4f)
            .background(colorResource(R.color.main_new_purple), RectangleShape)
            .then(
                if (enabled) {
                    // Only an enabled button gets the click handler, so taps on a disabled one
                    // never reach the callback.
                    Modifier.onClick(onClick)
                } else {
                    // The bare Modifier adds nothing, which leaves the disabled box without any
                    // click handling.
                    Modifier
                }
            ),
        contentAlignment = Alignment.Center
    ) {
        // A single line stops long labels from wrapping inside the fixed-size box.
        Text(
            text = text,
            color = colorResource(R.color.mainWhiteAlways),
            style = TitleStyles.titleStyle15(),
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }
}
