/*
 * Supplies composable item bodies without parameters for a lazy list: a section heading, an
 * empty-history placeholder and a spacer. Text and color are read from string and color resources
 * during composition, so each lambda draws the same content wherever a caller places it.
 */
package com.zendator.galnoto.lorroro.mypage.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendator.core.theme.titleStyle12Bold
import com.zendator.core.widget.page.DataEmpty2
import com.zendator.galnoto.composeui.R as ComposeUiR

/**
 * The heading is fixed at 300 dp wide rather than filling the row, with 30 dp of top padding to
 * separate it from whatever comes before it.
 */
internal val lambda1: @Composable LazyItemScope.() -> Unit = {
    Text(
        modifier = Modifier
            .width(300.dp)
            .padding(top = 30.dp),
        text = stringResource(ComposeUiR.string.blind_box_my_page_finished_section_title),
        style = titleStyle12Bold(),
        color = colorResource(com.zendator.core.ui.R.color.text_second_subtitle),
    )
}

/**
 * The box fills the row width and has 140 dp of top padding, so the placeholder is centered
 * horizontally below that offset.
 */
internal val lambda2: @Composable LazyItemScope.() -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 140.dp),
        contentAlignment = Alignment.Center
    ) {
        DataEmpty2(
            title = stringResource(ComposeUiR.string.blind_box_my_page_history_empty)
        )
    }
}

internal val lambda3: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(15.dp))
}
