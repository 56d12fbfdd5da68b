/*
 * Defines a composable lambda that draws one drawable image filling its bounds, tinted with a
 * theme color.
 */
package com.zendator.galnoto.lorroro.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource

import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeUiR

/**
 * ContentScale.Fit keeps the image's aspect ratio within the box, and the null contentDescription
 * makes accessibility services treat it as decorative.
 */
private val PelnoVelSignupPreviewContent: @Composable () -> Unit = {
    Image(
            painter = painterResource(ComposeUiR.drawable.blind_box_party_avatar_more),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(colorResource(R.color.text_weak))
    )
}
