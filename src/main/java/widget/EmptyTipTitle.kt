/*
 * Draws one title line as a Text stretched to full width and centred, with the shared title colour
 * and bold 16 style.
 */
package widget

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import app.theme.TitleStyles
import com.zendator.core.ui.R

/**
 * The centred title of an empty page.
 */
@Composable
fun EmptyTipTitle(title: String, modifier: Modifier = Modifier) {
    // fillMaxWidth is chained after the caller's modifier, so the centring spans the full
    // available width rather than the text's own width.
    Text(
        text = title,
        modifier = modifier.fillMaxWidth(),
        color = colorResource(R.color.text_title),
        textAlign = TextAlign.Center,
        style = TitleStyles.titleStyle16Bold(),
    )
}
