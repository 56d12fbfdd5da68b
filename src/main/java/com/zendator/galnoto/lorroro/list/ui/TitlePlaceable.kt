/*
 * Shows a title as one line of bold 16 text in the title colour, first shortened by
 * ellipsizeEnd(8).
 */
package com.zendator.galnoto.lorroro.list.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import com.zendator.core.theme.titleStyle16Bold
import com.zendator.core.ui.R
import com.zendator.library.tools.extension.ellipsizeEnd

@Composable
fun TitlePlaceable(
    title: String
) {
    Text(
        text = title.ellipsizeEnd(8),
        color = colorResource(R.color.text_title),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = titleStyle16Bold()
    )
}
