/*
 * Supplies two header items for a lazy grid, each showing a localized section title as one
 * start-aligned bold line in the secondary subtitle color. Each header is kept in an object-level
 * val, so every use shares one lambda instance.
 */
package com.zendator.galnoto.screen.post

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.getColor
import com.zendator.core.theme.titleStyle14Bold
import com.zendator.galnoto.composeui.R.string

/**
 * Holds the section header lambdas of the post theme select grid.
 */
internal object ComposableSingletonsPostThemeSelectScreenKt {
    /**
     * Header for the "mine" theme section, with 16dp top padding. With softWrap off and maxLines
     * 1, a long title stays on one line and is clipped rather than wrapped.
     */
    internal val lambda_1: @Composable LazyGridItemScope.() -> Unit = {
        Text(
            modifier = Modifier
                .padding(top = 16.dp, bottom = 1.dp),
            text = stringResource(id = string.post_create_image_theme_mine),
            textAlign = TextAlign.Start,
            softWrap = false,
            maxLines = 1,
            style = titleStyle14Bold(),
            color = colorResource(id = com.zendator.core.ui.R.color.text_second_subtitle)
        )
    }

    /**
     * Header for the "hot" theme section, with 17dp top padding. It resolves the same color
     * resource through getColor instead of colorResource.
     */
    internal val lambda_2: @Composable LazyGridItemScope.() -> Unit = {
        Text(
            modifier = Modifier
                .padding(top = 17.dp, bottom = 1.dp),
            text = stringResource(id = string.post_create_image_theme_hot),
            textAlign = TextAlign.Start,
            softWrap = false,
            maxLines = 1,
            style = titleStyle14Bold(),
            color = getColor(com.zendator.core.ui.R.color.text_second_subtitle)
        )
    }
}
