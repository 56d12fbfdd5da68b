/*
 * Picks the sheet or dialog for the current LikedMeOverlay and turns each user action inside it
 * into a LikedMeIntent sent through the single onAction callback. The three branches cover the
 * filter-range bottom view, the hidden-mode reminder window and the exposure purchase dialog. All
 * of them receive the same modifier, and each close action sends DismissOverlay, so the caller
 * decides how the overlay is removed.
 */
package com.zendator.galnoto.screen.liked

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.notification.dialog.ImportantWindowConfirmScreen
import com.zendator.core.widget.sheet.model.ImportantWindowConfirmConfig
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.screen.expose.ExposurePurchaseDialog
import com.zendator.galnoto.screen.liked.model.LikedMeIntent
import com.zendator.galnoto.screen.liked.model.LikedMeOverlay

@Composable
fun LikedMeOverlayContent(
    overlay: LikedMeOverlay,
    modifier: Modifier,
    onAction: (LikedMeIntent) -> Unit,
) {
    // HiddenReminder is compared by equality because it carries no data, while the other two
    // branches use smart casts to read their payloads.
    when (overlay) {
        is LikedMeOverlay.FilterRange -> {
            // The view shows overlay.draft, and range edits leave only as UpdateFilterRange(start,
            // end). Delete, confirm and close each map to their own intent.
            LikedMeFilterRangeBottomView(
                draft = overlay.draft,
                modifier = modifier,
                onRangeChange = { start, end -> onAction(LikedMeIntent.UpdateFilterRange(start, end)) },
                onDelete = { onAction(LikedMeIntent.DeleteFilterRange) },
                onConfirm = { onAction(LikedMeIntent.ConfirmFilterRange) },
                onClose = { onAction(LikedMeIntent.DismissOverlay) }
            )
        }

        LikedMeOverlay.HiddenReminder -> {
            // The texts are resolved with stringResource during composition, and the primary
            // button sends AccountSettings instead of dismissing.
            ImportantWindowConfirmScreen(
                modifier = modifier,
                config = ImportantWindowConfirmConfig(
                    resId = R.drawable.window_hide_mode,
                    title = stringResource(R.string.setting_who_can_see_me_hide_remind_title),
                    desc = stringResource(R.string.setting_who_can_see_me_hide_remind_desc),
                    primaryButtonText = stringResource(R.string.setting_who_can_see_me_hide_remind_button)
                ),
                onPrimaryClick = { onAction(LikedMeIntent.AccountSettings) },
                onClose = { onAction(LikedMeIntent.DismissOverlay) })
        }

        is LikedMeOverlay.ExposurePurchase -> {
            // The offer chosen in the dialog is passed unchanged into SelectExposureOffer, and
            // paying sends PayExposure.
            ExposurePurchaseDialog(
                state = overlay.content,
                modifier = modifier,
                onSelectOffer = { onAction(LikedMeIntent.SelectExposureOffer(it)) },
                onPay = { onAction(LikedMeIntent.PayExposure) },
                onHelp = { onAction(LikedMeIntent.ExposureHelp) },
                onClose = { onAction(LikedMeIntent.DismissOverlay) })
        }
    }
}
