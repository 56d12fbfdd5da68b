/*
 * Holds two reusable composable lambdas, one emitting nothing and one drawing the close_black
 * drawable.
 */
package com.zendator.galnoto.screen.zalnoren

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.zendator.core.ui.R

// Empty placeholder content.
internal val lambda1: @Composable () -> Unit = {}

/**
 * A null contentDescription makes accessibility services treat the icon as decorative and skip it.
 */
internal val lambda2: @Composable () -> Unit = {
    Image(
        painter = painterResource(R.drawable.close_black),
        contentDescription = null
    )
}
