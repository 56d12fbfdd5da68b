/*
 * Draws a full-screen dimmed layer and places a caller-supplied bottom panel along its bottom
 * edge. The background uses the given colour, or the importantWindowBg resource when the colour is
 * left Unspecified.
 */
package app.notification.dialog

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
 *
 * 底部弹窗屏幕基础处理类,全屏，透明可触摸，底部区域放置底部view
 *
 * 最简底部弹窗层处理
 *
 * @property color 背景遮罩灰色
 * @property bottomView 底部view
 */
@Composable
fun BottomViewRootScreen(
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    bottomView: @Composable (Modifier) -> Unit
) {

    // The caller's modifier is chained after the full size and background, so it adds to them
    // rather than replacing them.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(color.takeIf{color != Color.Unspecified} ?: colorResource(R.color.importantWindowBg))
            .then(modifier),
        contentAlignment = Alignment.TopStart
    ) {

        // The no-op click handler sits on the modifier handed to bottomView, so it only takes
        // effect if bottomView applies that modifier to its root.
        bottomView.invoke(
            Modifier
                .align(Alignment.BottomCenter)
                .onClick(
                    onClick = {
                        //禁止繼續穿透点击事件
                    }
                )
        )
    }
}
