/*
 * Holds a composable lambda that draws the search filter icon at a fixed 17.5 by 19 dp size.
 */
package com.zendator.galnoto.screen.search

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zendator.galnoto.composeui.R

/**
 * With a null content description, accessibility services treat the icon as decorative.
 */
internal val searchKeyWordContainerLambda1: @Composable () -> Unit = {
    Image(
        painter = painterResource(R.drawable.ic_search_filter),
        contentDescription = null,
        modifier = Modifier.width(17.5.dp).height(19.dp),
    )
}
