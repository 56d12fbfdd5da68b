package com.zendator.galnoto.screen.recommend

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Holds the composable lambdas used by the super like guide screen.
 */
internal object ComposableSingletonsSuperLikeGuideScreenKt {
    /**
     * 以空回调展示的超级喜欢引导页
     */
    internal val lambda_1: @Composable (Modifier) -> Unit = {
        SuperLikeGuideScreen(
            null,
            gender = 1,
            pronoun = "她",
            onSend = {},
            onClose = {},
            onAvatar = {},
            onDescription = {},
            modifier = it
        )
    }
}
