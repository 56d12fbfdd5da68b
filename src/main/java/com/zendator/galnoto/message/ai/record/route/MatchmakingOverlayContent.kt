/*
 * Renders the matchmaking overlay that matches the current MessageAiOverlay variant and wires each
 * dialog's buttons either to a record intent sent through the overlay scope or to the scope's
 * dismiss callback.
 */
package com.zendator.galnoto.message.ai.record.route

import androidx.compose.runtime.Composable
import com.zendator.galnoto.draralix.ui.DraraLixPurchaseDialog
import com.zendator.galnoto.base.mvi.MviOverlayScope
import com.zendator.galnoto.message.ai.model.MessageAiOverlay
import com.zendator.galnoto.message.ai.record.model.DraraLixRecordIntent
import com.zendator.galnoto.message.ai.ui.MessageDraraLixConfirmScreen
import com.zendator.galnoto.message.ai.ui.MessageDraraLixProgressScreen

/**
 * All three dialogs share the scope's modifier for placement, and every close or dismiss routes to
 * scope.dismiss.
 */
@Composable
fun MatchmakingOverlayContent(
    scope: MviOverlayScope,
    overlay: MessageAiOverlay,
) {
    // Only the confirm, progress and purchase variants draw anything; any other overlay hits else
    // and shows nothing. The progress screen offers only close, while confirm sends ConfirmClick
    // and purchase sends MatchmakingPurchaseClick.
    when (overlay) {
        is MessageAiOverlay.MatchmakingConfirm -> MessageDraraLixConfirmScreen(
            modifier = scope.modifier,
            overlay = overlay,
            onConfirm = { scope.onAction(DraraLixRecordIntent.ConfirmClick) },
            onClose = scope.dismiss,
        )
        is MessageAiOverlay.MatchmakingProgress -> MessageDraraLixProgressScreen(
            modifier = scope.modifier,
            overlay = overlay,
            onClose = scope.dismiss,
        )
        is MessageAiOverlay.MatchmakingPurchase -> DraraLixPurchaseDialog(
            firstAvatarUrl = overlay.myAvatar,
            firstAvatarRes = overlay.myGender,
            secondAvatarUrl = overlay.targetAvatar,
            secondAvatarRes = overlay.targetGender,
            price = overlay.price,
            modifier = scope.modifier,
            onDismiss = scope.dismiss,
            onPurchase = { scope.onAction(DraraLixRecordIntent.MatchmakingPurchaseClick) },
        )
        else -> Unit
    }
}
