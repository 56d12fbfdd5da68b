package com.zendator.core.widget.sheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R

/**
 * Full-screen tinted backdrop; the given view is centred and must apply the passed modifier for
 * its placement and click interception. An unset color falls back to importantWindowBg.
 */
@Composable
fun ImportantViewRootScreen(
    modifier: Modifier,
    color: Color = Color.Unspecified,
    importantView: @Composable (Modifier) -> Unit
) {
    // The caller's modifier follows size and background, so its padding insets content, not the
    // tinted area.
    Box(
        Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(color.takeIf { color != Color.Unspecified } ?: colorResource(R.color.importantWindowBg))
            .then(modifier),
        contentAlignment = Alignment.TopStart
    ) {

        // 空点击，拦截点击事件
        importantView(Modifier
            .align(Alignment.Center)
            .onClick { })
    }
}
