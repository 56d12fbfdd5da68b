/*
 * Picks the modal window for each home overlay variant, passing in the scope's modifier and
 * dismiss callback. The two confirm windows take their text from string resources. The
 * join-success window is built from the overlay's avatar, nickname, scene and team count, and the
 * interest guide from the overlay's model. A primary click either sends an intent back through
 * onAction or simply dismisses, so only the variants that send an intent let the screen's intent
 * handler decide what happens next.
 */
package com.zendator.galnoto.ixlavo.home.route

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.zendator.core.widget.sheet.ImportantWindowAvatarScreen
import com.zendator.core.widget.sheet.ImportantWindowConfirmScreen
import com.zendator.core.widget.sheet.model.ImportantWindowConfirmConfig
import com.zendator.galnoto.base.mvi.MviOverlayScope
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.ixlavo.home.model.IxlaVoIntent
import com.zendator.galnoto.ixlavo.home.model.IxlaVoOverlay
import com.zendator.galnoto.ixlavo.home.ui.IxlaVoInterestGuideWindow

/** Renders the window matching the current overlay inside the overlay scope. */
@Composable
internal fun MviOverlayScope.IxlaVoOverlayContent(
    overlay: IxlaVoOverlay,
) = when (overlay) {
    // Of the two confirm windows, only this one sets a top image, and its primary button sends
    // CompleteInfo through onAction without calling dismiss itself.
    IxlaVoOverlay.CompleteInfo ->
        ImportantWindowConfirmScreen(
            modifier = modifier,
            config = ImportantWindowConfirmConfig(
                resId = R.drawable.visitor_window_flash_top,
                title = stringResource(R.string.ixlavo_complete_info_title),
                desc = stringResource(R.string.ixlavo_complete_info_desc),
                primaryButtonText = stringResource(R.string.ixlavo_complete_info_button),
            ),
            onPrimaryClick = { onAction(IxlaVoIntent.CompleteInfo) },
            onClose = dismiss,
        )

    // The team-full notice only informs: its primary button and close both call dismiss, so no
    // intent is sent from it.
    IxlaVoOverlay.InviterTeamFull ->
        ImportantWindowConfirmScreen(
            modifier = modifier,
            config = ImportantWindowConfirmConfig(
                title = stringResource(R.string.ixlavo_inviter_team_full_title),
                desc = stringResource(R.string.ixlavo_inviter_team_full_desc),
                primaryButtonText = stringResource(R.string.ixlavo_inviter_team_full_button),
            ),
            onPrimaryClick = dismiss,
            onClose = dismiss,
        )

    is IxlaVoOverlay.JoinSuccess ->
        ImportantWindowAvatarScreen(
            modifier,
            overlay.profileAvatar,
            ixlaVoJoinSuccessWindowConfig(
                scene = overlay.scene,
                nickname = overlay.nickname,
                successTeamCount = overlay.successTeamCount,
            ),
            {},
            dismiss,
            onDismiss = dismiss,
        )

    is IxlaVoOverlay.InterestGuide ->
        IxlaVoInterestGuideWindow(
            modifier = modifier,
            model = overlay.model,
            onPrimaryClick = { onAction(IxlaVoIntent.InterestGuidePrimaryClick) },
            onDismiss = dismiss,
        )
}
