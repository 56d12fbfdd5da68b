/*
 * Holds the Compose content for the match-preference route as two stored lambdas: one renders the
 * open overlay and the other renders the main screen. Each overlay control reports back by passing
 * a WeltaNexIntent to scope.onAction. The cancel and close buttons of the privacy dialog and both
 * pickers call scope.dismiss instead of sending an intent. Both pickers send the same
 * PickerClearClick and PickerConfirmClick, and these intents carry nothing about which picker sent
 * them.
 */
package com.zendator.galnoto.weltanex.route

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.base.mvi.MviOverlayScope
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.weltanex.model.WeltaNexIntent
import com.zendator.galnoto.weltanex.model.WeltaNexOverlay
import weltanex.ui.WeltaNexConstellationPicker
import weltanex.ui.WeltaNexHometownPicker
import com.zendator.galnoto.screen.dialog.OkCancelDialog
import com.zendator.galnoto.screen.user.WeltaNexScreen
import com.zendator.galnoto.screen.user.WeltaNexUiState

/**
 * 模块内部使用的 Compose 内容容器。
 */
internal object `ComposableSingletons$WeltaNexRouteKt` {
    /**
     * Each callback is wrapped in remember keyed on scope. This keeps the same lambda instance
     * across recompositions until a different scope arrives, so children are not handed a new
     * callback on every pass.
     */
    internal val lambda_1: @Composable (MviOverlayScope, WeltaNexOverlay) -> Unit = { scope, overlay ->
        when (overlay) {
            // This dialog has no plain dismiss button: ok sends SaveChangesClick and cancel sends
            // DiscardChangesClick, both as intents.
            WeltaNexOverlay.UnsavedChanges -> {
                OkCancelDialog(
                    message = stringResource(R.string.match_preference_unsaved_message),
                    okText = stringResource(R.string.match_preference_save),
                    cancelText = stringResource(R.string.match_preference_discard),
                    onOkClick = remember(scope) { { scope.onAction(WeltaNexIntent.SaveChangesClick) } },
                    onCancelClick = remember(scope) { { scope.onAction(WeltaNexIntent.DiscardChangesClick) } },
                    modifier = scope.modifier,
                )
            }

            is WeltaNexOverlay.PrivacyConfirm -> {
                // Only this dialog sets a title, and its cancel closes the overlay through
                // scope.dismiss without sending any intent.
                OkCancelDialog(
                    message =
                        stringResource(
                            if (overlay.exposureActive) {
                                // The resource id is chosen before stringResource is called, so
                                // both message variants go through a single lookup.
                                R.string.switch_privacy_dialog_desc_exposure
                            } else {
                                R.string.switch_privacy_dialog_desc
                            },
                        ),
                    okText = stringResource(R.string.switch_privacy_dialog_confirm),
                    cancelText = stringResource(R.string.abort_text),
                    title = stringResource(R.string.switch_privacy_dialog_title),
                    onOkClick = remember(scope) { { scope.onAction(WeltaNexIntent.PrivacyConfirmClick) } },
                    onCancelClick = scope.dismiss,
                    modifier = scope.modifier,
                )
            }

            is WeltaNexOverlay.ConstellationPicker -> {
                // Only the selected ids come from the overlay, with no option list, and each tap
                // sends the clicked id as ConstellationOptionClick.
                WeltaNexConstellationPicker(
                    selectedIds = overlay.selectedIds,
                    onOptionClick =
                        remember(scope) {
                            { id -> scope.onAction(WeltaNexIntent.ConstellationOptionClick(id)) }
                        },
                    onClearClick = remember(scope) { { scope.onAction(WeltaNexIntent.PickerClearClick) } },
                    onConfirmClick = remember(scope) { { scope.onAction(WeltaNexIntent.PickerConfirmClick) } },
                    onCloseClick = scope.dismiss,
                    modifier = scope.modifier,
                )
            }

            is WeltaNexOverlay.HometownPicker -> {
                // Unlike the constellation picker, this one receives its option list from the
                // overlay, and taps report the option value rather than an id.
                WeltaNexHometownPicker(
                    options = overlay.options,
                    selectedValues = overlay.selectedValues,
                    onOptionClick =
                        remember(scope) {
                            { value -> scope.onAction(WeltaNexIntent.HometownOptionClick(value)) }
                        },
                    onClearClick = remember(scope) { { scope.onAction(WeltaNexIntent.PickerClearClick) } },
                    onConfirmClick = remember(scope) { { scope.onAction(WeltaNexIntent.PickerConfirmClick) } },
                    onCloseClick = scope.dismiss,
                    modifier = scope.modifier,
                )
            }
        }
    }

    /**
     * Renders the main screen. The remember keyed on onAction rebuilds the wrapper only when a
     * different onAction is supplied, which gives WeltaNexScreen a stable callback.
     */
    internal val lambda_2: @Composable ((WeltaNexUiState, (MviIntent) -> Unit) -> Unit) = { state, onAction ->
        WeltaNexScreen(
            uiState = state,
            onAction = remember(onAction) { { intent -> onAction(intent) } },
        )
    }
}
