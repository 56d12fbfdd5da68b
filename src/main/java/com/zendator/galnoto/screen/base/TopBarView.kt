package com.zendator.galnoto.screen.base

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.zendator.core.theme.titleStyle17Bold
import com.zendator.core.widget.navigation.TitleBar

/**
 * The title bar of a page that draws its own background behind it: the back icon on the left and
 * the title in the middle, in [textColor], over no colour of its own.
 */
@Composable
fun TopBarView(
    title: String,
    onBack: () -> Unit,
    textColor: Color,
) {
    TitleBar(
        content = { modifier -> Text(text = title, modifier = modifier, color = textColor, style = titleStyle17Bold()) },
        color = Color.Transparent,
        onClickLeft = onBack,
    )
}

/**
 * The height of the system navigation bar at the bottom of the window, which a page keeps clear.
 */
@Composable
fun navigationBarHeight(): Dp = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
