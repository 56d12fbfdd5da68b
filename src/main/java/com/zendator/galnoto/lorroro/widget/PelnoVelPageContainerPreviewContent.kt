/*
 * Supplies a composable lambda that renders one line of title text for a page, chosen by the index
 * it receives, inset inside a box that fills the available space.
 */
package com.zendator.galnoto.lorroro.widget

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zendator.core.theme.titleStyle15
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeUiR

/**
 * The string resource receives index + 1, so an index of 0 is formatted as 1.
 */
internal val PelnoVelPageContainerPreviewContent: @Composable (Int) -> Unit = { index ->
    Box(
            modifier = Modifier.fillMaxSize().padding(start = 30.dp, top = 158.dp, end = 30.dp, bottom = 0.dp)
    ) {
        Text(
                text = stringResource(
                        ComposeUiR.string.blind_box_page_container_preview_content,
                        index + 1
                ),
                color = colorResource(R.color.text_title),
                style = titleStyle15()
        )
    }
}
