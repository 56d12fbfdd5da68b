/*
 * Clips the element to rounded corners whose radius comes from a dimension resource, then fills it
 * with the given color. Clipping first cuts both the background and the content to that shape.
 */
package app.theme

import androidx.annotation.ColorRes
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import com.zendator.core.ui.R

@Composable
fun Modifier.windowBgStyle(
    @ColorRes color: Int = R.color.dialog_bg,
): Modifier = this
    .clip(
        shape = RoundedCornerShape(
            size = dimensionResource(R.dimen.important_window_bg_radius)
        )
    )
    .background(
        color = colorResource(color)
    )
