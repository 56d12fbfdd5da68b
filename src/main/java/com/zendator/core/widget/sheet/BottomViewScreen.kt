/*
 * Draws a bottom panel: the caller's content inside a Box styled by bottomViewBgStyle with a
 * colour resource, plus a tinted close icon pinned to the top-end corner that calls onClose when
 * tapped. A preview places an empty panel at the bottom of a full-screen background.
 */
package com.zendator.core.widget.sheet

import androidx.annotation.ColorRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.getColor
import com.zendator.core.ext.onClick
import app.theme.bottomViewBgStyle
import com.zendator.core.ui.R

/**
 * 带关闭按钮的底部弹窗视图
 */
@Composable
fun BottomViewWithCloseScreen(
    modifier: Modifier = Modifier,
    @ColorRes bgColor: Int = R.color.dialog_bg,
    onClose: () -> Unit,
    content: @Composable () -> Unit
){
    // The close icon gets padding twice, 10dp on top and end before alignment and 10dp on all
    // sides after it, so its image sits 20dp in from the top and end edges.
    Box(
        modifier = modifier.bottomViewBgStyle(bgColor),
        contentAlignment = Alignment.TopStart,
    ) {

        // Content is drawn before the Image, so where they overlap the close icon is drawn on top.
        content()
        //关闭按钮
        Image(
            painter = painterResource(R.drawable.bottom_view_close),
            contentDescription = "关闭弹窗",
            modifier = Modifier
                .padding(top = 10.dp, end = 10.dp)
                .wrapContentSize()
                .align(Alignment.TopEnd)
                .padding(10.dp)
                .onClick {
                    onClose.invoke()
                },
            colorFilter = ColorFilter.tint(getColor(R.color.text_weak))
        )

    }
}

/**
 * With empty content the preview shows only the styled panel and its close icon, and tapping close
 * does nothing.
 */
@Composable
@Preview(widthDp = 392, heightDp = 800, showBackground = true)
fun PreviewBottomViewWithCloseScreen(){
    // Rebuilds the full-screen background and bottom-centre placement of BottomViewRootScreen by
    // hand, without its click-catching modifier.
    Box(modifier = Modifier
        .fillMaxSize()
        .background(colorResource(R.color.importantWindowBg)),
        contentAlignment = Alignment.TopStart) {
        //底部的view
        BottomViewWithCloseScreen(modifier = Modifier
            .align(Alignment.BottomCenter),
            onClose = {})
        {

        }
    }
}
