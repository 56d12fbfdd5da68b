/*
 * Renders one row of the school suggestion list inside a lazy list. The row reads its school by
 * index, wraps its click in a remembered ItemClickHandler and shows the name on a single clipped
 * line.
 */
package com.zendator.galnoto.profileflow.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.photos.state.ProfileFlowIntent
import app.theme.TitleStyles
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R

/**
 * 学校下拉列表单项 composable：单行显示学校名称，点击后隐藏键盘并发送选择意图。
 *
 * @param items 学校建议项列表
 * @param keyboardController 键盘控制器，点击后隐藏键盘
 * @param onIntent ProfileFlowIntent 回调
 */
internal class ProfileFlowItemContent(
    private val items: List<String>,
    private val keyboardController: SoftwareKeyboardController?,
    private val onIntent: (ProfileFlowIntent) -> Unit
) {
    @Composable
    fun LazyItemScope.renderItem(index: Int) {
        // Throws if index is outside items, so the lazy list's item count must match this list's
        // size.
        val school = items[index]
        // Keyed on the controller, callback and school, so the handler is rebuilt only when one of
        // them changes, for example when the same index now holds a different name.
        val onClickCallback = remember(keyboardController, onIntent, school) {
            ItemClickHandler(keyboardController, onIntent, school)
        }
        // onClick comes before padding, so the whole 42dp row, including the 20dp start inset,
        // responds to taps.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(42.dp)
                .onClick(onClickCallback)
                .padding(start = 20.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            // Long names stay on one line and end in an ellipsis.
            Text(
                text = school,
                color = colorResource(id = R.color.text_title),
                style = TitleStyles.titleStyle13(),
                softWrap = false,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
