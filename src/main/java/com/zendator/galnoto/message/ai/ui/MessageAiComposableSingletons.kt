/*
 * Holds one reusable composable lambda that renders MessageAiAvatarSection with the caller's
 * modifier.
 */
package com.zendator.galnoto.message.ai.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Compose内容保存类
 */
internal object MessageAiComposableSingletons {
    val content: @Composable (Modifier) -> Unit = { modifier ->
        MessageAiAvatarSection(modifier)
    }
}
