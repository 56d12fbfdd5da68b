/*
 * Fills the whole screen with a window background colour and places a caller-supplied bottom view
 * at the bottom centre, handing the alignment and an empty click handler to that view through its
 * Modifier argument. The caller's modifier is chained after the size and background, so it can add
 * to them but not undo them.
 */
package com.zendator.core.widget.sheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R

/**
 * 底部弹窗的根视图，底部视图对齐在底部居中
 */
@Composable
fun BottomViewRootScreen(modifier: Modifier, bottomView: @Composable (Modifier) -> Unit) {
    // If bottomView does not apply the Modifier it receives, it keeps this Box's TopStart
    // alignment and loses the empty click handler.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(colorResource(R.color.importantWindowBg))
            .then(modifier),
        contentAlignment = Alignment.TopStart,
    ) {
        //底部的view
        bottomView.invoke(Modifier
            .align(Alignment.BottomCenter)
            .onClick {
                //拦截点击事件，这里就什么也不处理,以免点击穿透
            })
    }
}
