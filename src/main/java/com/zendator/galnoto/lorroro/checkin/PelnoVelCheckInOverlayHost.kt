/*
 * Renders the current check-in overlay inside an important-view root and routes each button to the
 * matching callback. A null overlay draws nothing. The guide, retry and confirm variants reuse one
 * OK/Cancel dialog with different texts and OK actions, and Cancel goes to onDismiss in each of
 * them. The success variant shows a seat info dialog built from its fields. Taps on the root
 * surface go through onScrimClick.
 */
package com.zendator.galnoto.lorroro.checkin

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.zendator.core.ext.onClick
import com.zendator.galnoto.composeui.R
import dialog.OkCancelDialog
import com.zendator.core.widget.sheet.ImportantViewRootScreen

@Composable
fun PelnoVelCheckInOverlayHost(
    overlay: PelnoVelCheckInOverlay?,
    onConfirmCheckIn: () -> Unit,
    onRetryPermission: () -> Unit,
    onGoToSettings: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Because of this early return, callers hide every overlay by passing null.
    overlay ?: return
    // Scrim taps only dismiss when the current overlay allows it
    val onScrimClick = remember(overlay, onDismiss) {
        {
            // remember is keyed on overlay and onDismiss, so this check reads the current
            // overlay's flag and not one captured earlier.
            if (overlay.dismissOnScrimClick) {
                onDismiss()
            }
        }
    }
    // The root's modifier receives the scrim taps, while childModifier is handed to each dialog.
    ImportantViewRootScreen(
        modifier = Modifier.onClick(onClick = onScrimClick),
    ) { childModifier ->
        when (overlay) {
            PelnoVelCheckInOverlay.LocationPermissionGuide -> {
                OkCancelDialog(
                    message = stringResource(R.string.blind_box_party_checkin_need_fine_location),
                    okText = stringResource(R.string.blind_box_party_checkin_go_settings),
                    cancelText = stringResource(R.string.cancel_text),
                    modifier = childModifier,
                    onOkClick = onGoToSettings,
                    onCancelClick = onDismiss,
                )
            }

            // Uses the same message as the guide, but OK asks for the permission again instead of
            // opening settings.
            PelnoVelCheckInOverlay.LocationPermissionRetry -> {
                OkCancelDialog(
                    message = stringResource(R.string.blind_box_party_checkin_need_fine_location),
                    okText = stringResource(R.string.blind_box_party_checkin_grant),
                    cancelText = stringResource(R.string.cancel_text),
                    modifier = childModifier,
                    onOkClick = onRetryPermission,
                    onCancelClick = onDismiss,
                )
            }

            PelnoVelCheckInOverlay.CheckInConfirm -> {
                OkCancelDialog(
                    message = stringResource(R.string.blind_box_party_checkin_confirm_message),
                    okText = stringResource(R.string.blind_box_party_checkin_confirm_ok),
                    cancelText = stringResource(R.string.cancel_text),
                    modifier = childModifier,
                    onOkClick = onConfirmCheckIn,
                    onCancelClick = onDismiss,
                )
            }

            is PelnoVelCheckInOverlay.CheckInSuccess -> {
                // This is the only branch that reads data from the overlay, and its single
                // onDismiss closes it.
                PelnoVelSeatInfoDialog(
                    poiName = overlay.poiName,
                    groupNo = overlay.groupNo,
                    iceBreakStartTimeText = overlay.iceBreakStartTimeText,
                    modifier = childModifier,
                    onDismiss = onDismiss,
                )
            }
        }
    }
}
