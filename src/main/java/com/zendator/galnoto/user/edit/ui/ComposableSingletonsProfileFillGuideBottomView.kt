/*
 * Holds two fixed composable lambdas, each wrapping GuideBottomView in a top-start Box with empty
 * agree and cancel callbacks, so the view renders on its own inside whatever modifier the caller
 * passes.
 */
package com.zendator.galnoto.user.edit.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

internal object ComposableSingletonsProfileFillGuideBottomView {
    /**
     * The caller's modifier sizes only the outer Box, while the inner view always fills its width;
     * content is omitted here, so GuideBottomView's own default is used.
     */
    val lambda1: @Composable (Modifier) -> Unit = { modifier: Modifier ->
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart,
        ) {
            GuideBottomView(
                modifier = Modifier.fillMaxWidth(),
                onAgree = {},
                onCancel = {},
            )
        }
    }

    val lambda2: @Composable (Modifier) -> Unit = { modifier: Modifier ->
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart,
        ) {
            // Differs from lambda1 only by passing an empty content slot explicitly.
            GuideBottomView(
                modifier = Modifier.fillMaxWidth(),
                onAgree = {},
                onCancel = {},
                content = {}
            )
        }
    }
}
