/*
 * Holds three preview composables, each rendering MessageDraraLixConfirmScreen with a
 * MatchmakingConfirm overlay built from fixed preview ids and no-op callbacks, so the screen can
 * be shown with different values in the overlay's last two arguments.
 */
package com.zendator.galnoto.message.ai.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.zendator.galnoto.message.ai.model.MessageAiOverlay

internal object ComposableSingletonsMessageDraraLixConfirmScreenKt {
    /**
     * The three previews differ only in the last two overlay arguments: 1 and 3, 0 and 1, then 1
     * and null. onConfirm and onClose do nothing here.
     */
    val lambda1: @Composable (Modifier) -> Unit = { m ->
        MessageDraraLixConfirmScreen(
            modifier = m,
            overlay = MessageAiOverlay.MatchmakingConfirm("preview-message", "preview-user", 1, 3),
            onConfirm = {},
            onClose = {},
        )
    }

    /**
     * Passes 0 as the third overlay argument, where lambda1 and lambda3 both pass 1.
     */
    val lambda2: @Composable (Modifier) -> Unit = { m ->
        MessageDraraLixConfirmScreen(
            modifier = m,
            overlay = MessageAiOverlay.MatchmakingConfirm("preview-message", "preview-user", 0, 1),
            onConfirm = {},
            onClose = {},
        )
    }

    /**
     * The last argument is null here, so that MatchmakingConfirm parameter takes a nullable value.
     */
    val lambda3: @Composable (Modifier) -> Unit = { m ->
        MessageDraraLixConfirmScreen(
            modifier = m,
            overlay = MessageAiOverlay.MatchmakingConfirm("preview-message", "preview-user", 1, null),
            onConfirm = {},
            onClose = {},
        )
    }
}
