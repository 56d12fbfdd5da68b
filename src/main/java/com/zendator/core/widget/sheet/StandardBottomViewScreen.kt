/*
 * Builds a bottom-sheet panel in Compose: a padded, styled column with a fixed-height row that can
 * hold a close icon, then a centered content column with even spacing between modules. Inside that
 * content, BottomViewContentArea wraps the part that may shrink and scroll, so fixed parts above
 * and below it stay visible when the sheet runs out of height. A private preview stacks a 50dp
 * header, a 195dp scrollable area and a 92dp footer to show this.
 */
package com.zendator.core.widget.sheet

import androidx.annotation.ColorRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import app.theme.bottomViewBgStyle
import com.zendator.core.ui.R

@Composable
fun ColumnScope.BottomViewContentArea(
    modifier: Modifier = Modifier,
    scrollable: Boolean = true,
    content: @Composable () -> Unit
) {
    // weight(1f, false) gives this area only the height left after its siblings, without forcing
    // it to fill that space, so short content keeps its natural height. The caller's modifier
    // comes after weight and the height cap, so it can narrow the box further but cannot lift the
    // cap.
    val contentModifier = Modifier
        .weight(1f, false)
        .fillMaxWidth()
        .heightIn(max = BottomViewDefaults.contentMaxHeight)
        .then(modifier)
        .then(
            if (scrollable) {
                // Scrolling is added after heightIn, so the scroll viewport is bounded by the cap
                // and by the weighted space. Content taller than that scrolls instead of pushing
                // the fixed parts off screen.
                Modifier.verticalScroll(rememberScrollState())
            } else {
                Modifier
            }
        )
    Box(
        modifier = contentModifier,
        contentAlignment = Alignment.TopCenter
    ) {
        content()
    }
}


@Composable
private fun BottomViewPreview(
    onClose: () -> Unit,
    contentHeight: Dp,
) {
    Box(
        modifier = Modifier.background(colorResource(R.color.importantWindowBg)),
        contentAlignment = Alignment.TopStart,
    ) {
        StandardBottomViewWithCloseScreen(
            modifier = Modifier.align(Alignment.BottomCenter),
            onClose = onClose,
        ) {
            // preview fixed parts
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .background(colorResource(R.color.dialog_bg_3))
            )

            // Called inside the ColumnScope content lambda, so its weight applies within the
            // spaced inner column of StandardBottomViewWithCloseScreen.
            BottomViewContentArea {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(contentHeight)
                        .background(colorResource(R.color.dialog_bg_3))

                )
            }

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(92.dp)
                    .background(colorResource(R.color.dialog_bg_3))
            )
        }
    }
}


@Preview
@Composable
fun PreviewStandardBottomViewWithCloseScreen() {
    BottomViewPreview(
        onClose = { },
        contentHeight = 195.dp,
    )
}

@Composable
fun StandardBottomViewWithCloseScreen(
    modifier: Modifier = Modifier,
    @ColorRes bgColor: Int = R.color.dialog_bg,
    onClose: (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit
) {

    Column(
        modifier = modifier
            .bottomViewBgStyle(bgColor)
            .padding(BottomViewDefaults.contentPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(BottomViewDefaults.closeHeight),
            contentAlignment = Alignment.TopStart,
        ) {
            // The row keeps closeHeight even when onClose is null, so content starts at the same
            // offset whether or not the icon is shown.
            if (onClose != null) {
                Image(
                    painterResource(R.drawable.ic_bottom_view_close),
                    contentDescription = "\u5173\u95ed\u5f39\u7a97",
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .size(BottomViewDefaults.closeHeight)
                        .onClick(onClose),
                )
            }
        }

        // weight(1f, false) lets the module column shrink when the sheet is height-limited. Its
        // children then split that space, which is what makes BottomViewContentArea's weight work.
        Column(
            modifier = Modifier.fillMaxWidth()
                .weight(1f, false),
            verticalArrangement = Arrangement.spacedBy(BottomViewDefaults.moduleSpacing),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            content()
        }
    }

}
