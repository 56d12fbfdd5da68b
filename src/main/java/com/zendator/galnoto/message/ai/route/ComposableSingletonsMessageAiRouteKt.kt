/*
 * Holds two composable lambdas for the AI message route. The first picks the screen for the
 * current overlay variant. It wires the overlay scope's modifier, dismiss and onAction into that
 * screen, so button presses become MessageAiIntent values and closing goes through dismiss. The
 * second draws the main list from the UI state and forwards its intents. Its help action does two
 * things: it navigates using the composition's context, then records a statistics event.
 */
package com.zendator.galnoto.message.ai.route

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.zendator.core.common.navigation.navigate
import com.zendator.core.widget.sheet.SingleImportantWindowScreen
import com.zendator.galnoto.draralix.ui.DraraLixPurchaseDialog
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.base.mvi.MviOverlayScope
import com.zendator.galnoto.message.ai.model.MessageAiIntent
import com.zendator.galnoto.message.ai.model.MessageAiOverlay
import com.zendator.galnoto.message.ai.model.MessageAiUiState
import com.zendator.galnoto.message.ai.statistics.MessageAiStatistics
import com.zendator.galnoto.message.ai.ui.MessageAiListScreen
import com.zendator.galnoto.message.ai.ui.MessageDraraLixConfirmScreen
import com.zendator.galnoto.message.ai.ui.MessageDraraLixProgressScreen
import com.zendator.galnoto.message.ai.ui.MessageAiSelectFriendScreen
import com.zendator.galnoto.setting.HelpFeedbackRoute

/**
 * Because the lambdas are fields of an object, every caller shares one instance of each.
 */
object ComposableSingletonsMessageAiRouteKt {
    /**
     * Renders the overlay that matches the current [MessageAiOverlay] type.
     */
    internal val `lambda-1`: @Composable MviOverlayScope.(MessageAiOverlay) -> Unit =
        { overlay ->
            when (overlay) {
                // This branch matches by equality rather than an is check, since this variant
                // carries no data. Its positive button only sends the intent to open microphone
                // settings.
                MessageAiOverlay.MicrophonePermissionDenied -> {
                    // System back is routed to dismiss because the window below is given no close
                    // callback of its own.
                    BackHandler(onBack = dismiss)
                    SingleImportantWindowScreen(
                        modifier = modifier,
                        message = "\u6ca1\u6709\u5f55\u97f3\uff08\u9ea6\u514b\u98ce\uff09\uff0c\u8bf7\u6388\u6743\u5f55\u97f3\u6743\u9650",
                        positiveText = "\u53bb\u8bbe\u7f6e",
                        onPositiveClick = { onAction(MessageAiIntent.OpenMicrophoneSettingsClick) },
                    )
                }

                is MessageAiOverlay.MatchmakingConfirm -> {
                    // Confirm goes through onAction; closing calls dismiss, which sends the
                    // overlay's dismiss intent.
                    MessageDraraLixConfirmScreen(
                        modifier = modifier,
                        overlay = overlay,
                        onConfirm = { onAction(MessageAiIntent.MatchmakingConfirmClick) },
                        onClose = dismiss,
                    )
                }

                is MessageAiOverlay.MatchmakingProgress -> {
                    // The progress screen receives only a close callback, so from here the user
                    // can dismiss it but trigger no other intent.
                    MessageDraraLixProgressScreen(
                        modifier = modifier,
                        overlay = overlay,
                        onClose = dismiss,
                    )
                }

                is MessageAiOverlay.MatchmakingPurchase -> {
                    // The current user fills the first avatar slot and the target fills the
                    // second. The gender values are passed as the avatar resource arguments.
                    // Purchase sends an intent, while dismissal goes through the overlay scope.
                    DraraLixPurchaseDialog(
                        firstAvatarUrl = overlay.myAvatar,
                        firstAvatarRes = overlay.myGender,
                        secondAvatarUrl = overlay.targetAvatar,
                        secondAvatarRes = overlay.targetGender,
                        price = overlay.price,
                        modifier = modifier,
                        onDismiss = dismiss,
                        onPurchase = { onAction(MessageAiIntent.MatchmakingPurchaseClick) },
                    )
                }

                is MessageAiOverlay.SelectFriend -> {
                    // The route's onAction is passed through unchanged and no dismiss is given.
                    // Any closing of this screen must therefore come from the intents it sends
                    // itself.
                    MessageAiSelectFriendScreen(
                        modifier = modifier,
                        overlay = overlay,
                        onAction = onAction,
                    )
                }
            }
        }

    /**
     * Main list screen; the help action opens the help center and records the click.
     */
    internal val `lambda-2`: @Composable (MessageAiUiState, (MviIntent) -> Unit) -> Unit =
        { state, onAction ->
            val context = LocalContext.current
            MessageAiListScreen(
                state = state,
                onAction = onAction,
                onHelpClick = {
                    HelpFeedbackRoute.HelpCenter.navigate(context)
                    MessageAiStatistics.trackBestieHelpClick()
                },
            )
        }
}
