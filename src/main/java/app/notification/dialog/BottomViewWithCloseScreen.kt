/*
 * Draws the caller's content inside a Box styled by bottomViewBgStyle with bgColor. It overlays a
 * close icon in the top-end corner, tinted with text_weak, that calls onClose when clicked.
 */
package app.notification.dialog

import androidx.annotation.ColorRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.bottomViewBgStyle
import com.zendator.core.ext.getColor
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R

/**
 * 底部带按钮的弹窗
 * @param modifier 修饰符
 * @param bgColor 背景色 默认值=R.color.dialog_bg
 * @param onClose 关闭弹窗
 * @param content 弹窗的内容
 */
@Composable
fun BottomViewWithCloseScreen(
    modifier: Modifier = Modifier,
    @ColorRes bgColor:Int = R.color.dialog_bg,
    onClose: () -> Unit,
    content: @Composable () -> Unit
) {
    Box(modifier = modifier.bottomViewBgStyle(bgColor)) {
        content()
        // Drawn after content so it sits on top of it. The first padding moves the icon 10dp in
        // from the top and end edges. The second adds 10dp around the image after alignment.
        Image(
            painter = painterResource(id = R.drawable.bottom_view_close),
            contentDescription = "关闭弹窗",
            modifier = Modifier
                .padding(top = 10.dp, end = 10.dp)
                .wrapContentSize()
                .align(Alignment.TopEnd)
                .padding(10.dp)
                .onClick(onClose),
            colorFilter = ColorFilter.tint(getColor(R.color.text_weak))
        )
    }
}
