/*
 * Provides building blocks for bottom-sheet content. StandardBottomViewWithCloseScreen stacks a
 * fixed-height header row, holding an optional close icon, above a body column that spaces its
 * children by moduleSpacing. BottomViewContentArea is an optional, capped and scrollable region
 * that a caller can place inside that body, or inside any other Column.
 */
package app.notification.dialog

import androidx.annotation.ColorRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.zendator.core.widget.sheet.BottomViewDefaults
import app.theme.bottomViewBgStyle
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R

/**
 * Being a ColumnScope extension, this can only be called inside a Column, because weight needs the
 * parent column.
 */
@Composable
fun ColumnScope.BottomViewContentArea(
    modifier: Modifier = Modifier,
    scrollable: Boolean = true,
    content: @Composable () -> Unit
) {
    // With fill = false the box can shrink to its content but never grows past the space left in
    // the column, and heightIn then caps it at contentMaxHeight.
    Box(
        modifier = Modifier
            .weight(1f, fill = false) // 核心：让 Body 占据中间剩余的空间
            .fillMaxWidth()
            .heightIn(max = BottomViewDefaults.contentMaxHeight)
            .then(modifier)
            .then(
                if (scrollable) {
                    // Scrolling is chained after the height cap, so a bounded box scrolls its
                    // overflow instead of growing to the full content height.
                    Modifier.verticalScroll(rememberScrollState())
                } else {
                    Modifier
                }
            ),
        contentAlignment = Alignment.TopCenter
    ) {
        // Content is placed at TopCenter, so short content sits at the top rather than being
        // centred vertically.
        content.invoke()
    }
}

/**
 *
 * 标准底部弹窗
 * @param modifier Modifier
 * @param backgroundColor Int
 * @param onClose Function0<Unit>?
 * @param content ColumnScope
 */
@Composable
fun StandardBottomViewWithCloseScreen(
    modifier: Modifier = Modifier,
    @ColorRes backgroundColor: Int = R.color.dialog_bg,
    onClose: (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit
) {

    // Top padding is applied after the background style, so the padding lies inside the styled
    // background.
    Column(
        modifier = modifier.bottomViewBgStyle(
            backgroundColor
        )
            .padding(
                top = BottomViewDefaults.contentPadding
            ),
        content = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(BottomViewDefaults.closeHeight),
                contentAlignment = Alignment.TopStart
            ) {
                // The header Box keeps closeHeight even when onClose is null, so the body starts
                // at the same offset with or without the icon.
                onClose?.let { onClose ->
                    Image(
                        painter = painterResource(R.drawable.ic_bottom_view_close),
                        contentDescription = "关闭弹窗",
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .size(BottomViewDefaults.closeHeight)
                            .onClick(
                                onClick = onClose
                            )
                    )
                }
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f, fill = false), // 核心：让 Body 占据中间剩余的空间
                verticalArrangement = Arrangement.spacedBy(BottomViewDefaults.moduleSpacing),
                horizontalAlignment = Alignment.CenterHorizontally,
                content = content
            )
        }
    )
}
