/*
 * Styles a bottom panel as full width with content height, with a background in the given color
 * whose top corners are rounded by 22dp, followed by navigation bar padding. Because the padding
 * comes after the background, the color also fills the navigation bar area.
 */
package app.theme

import androidx.annotation.ColorRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.zendator.core.ui.R

@Composable
fun Modifier.bottomViewBgStyle(
    @ColorRes color: Int = R.color.dialog_bg
): Modifier = this
    .fillMaxWidth()
    .wrapContentHeight()
    .background(
        color = colorResource(color),
        shape = RoundedCornerShape(
            topStart = 22.dp,
            topEnd = 22.dp,
        )
    )
    .navigationBarsPadding()
