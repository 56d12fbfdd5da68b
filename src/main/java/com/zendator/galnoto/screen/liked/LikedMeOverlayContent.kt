package com.zendator.galnoto.screen.liked

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.notification.dialog.ImportantWindowConfirmScreen
import com.zendator.core.widget.sheet.model.ImportantWindowConfirmConfig
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.screen.expose.exposurePurchaseDialog
import com.zendator.galnoto.screen.liked.model.LikedMeIntent
import com.zendator.galnoto.screen.liked.model.LikedMeOverlay

/**
 * Holds no state of its own: every user action becomes a LikedMeIntent passed to onAction, and
 * every overlay's dismiss path sends DismissOverlay.
 */
@Composable
fun LikedMeOverlayContent(
    overlay: LikedMeOverlay,
    modifier: Modifier,
    onAction: (LikedMeIntent) -> Unit,
) {
    when (overlay) {
        is LikedMeOverlay.FilterRange -> {
            // The sheet shows overlay.draft, and each range change goes out as UpdateFilterRange,
            // so the draft only moves when the handler supplies a new overlay.
            show(
                state = overlay.draft,
                modifier = modifier,
                onUpdateRange = { start, end -> onAction(LikedMeIntent.UpdateFilterRange(start, end)) },
                onDelete = { onAction(LikedMeIntent.DeleteFilterRange) },
                onConfirm = { onAction(LikedMeIntent.ConfirmFilterRange) },
                onDismiss = { onAction(LikedMeIntent.DismissOverlay) }
            )
        }

        LikedMeOverlay.HiddenReminder -> {
            // Confirming sends AccountSettings rather than DismissOverlay. Texts resolve through
            // stringResource during composition, so they follow the current locale.
            ImportantWindowConfirmScreen(
                modifier = modifier,
                config = ImportantWindowConfirmConfig(
                    imageRes = R.drawable.window_hide_mode,
                    title = stringResource(R.string.setting_who_can_see_me_hide_remind_title),
                    description = stringResource(R.string.setting_who_can_see_me_hide_remind_desc),
                    confirmText = stringResource(R.string.setting_who_can_see_me_hide_remind_button)
                ),
                onConfirm = { onAction(LikedMeIntent.AccountSettings) },
                onDismiss = { onAction(LikedMeIntent.DismissOverlay) })
        }

        is LikedMeOverlay.ExposurePurchase -> {
            exposurePurchaseDialog(
                content = overlay.content,
                modifier = modifier,
                onSelectService = { onAction(LikedMeIntent.SelectExposureOffer(it)) },
                onRefresh = { onAction(LikedMeIntent.PayExposure) },
                onPurchase = { onAction(LikedMeIntent.ExposureHelp) },
                onDismiss = { onAction(LikedMeIntent.DismissOverlay) })
        }
    }
}
