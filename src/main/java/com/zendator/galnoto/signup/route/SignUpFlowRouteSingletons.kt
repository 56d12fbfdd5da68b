/*
 * Turns sign-up overlay specs and sign-up UI state into Compose content for the route. A host
 * calls overlayLambda with a SheetConfig and a SignUpOverlay, and OverlaySpecContent picks a
 * bottom menu, guide, face-check view, confirm window or dialog for that case. Each of these sends
 * user choices back as SignUpFlowEvent values through sheet.onAction, or closes through
 * sheet.dismiss. routeLambda passes the current state and an event callback to StateScreenContent,
 * which chooses between the welcome screen and the main flow screen. Neither object holds any
 * state of its own.
 */
package com.zendator.galnoto.signup.route

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import bottomitem.Payload
import com.zendator.core.widget.sheet.model.ImportantWindowConfirmConfig
import com.zendator.galnoto.base.mvi.SheetConfig
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.signup.model.SignUpFlowStage
import com.zendator.galnoto.signup.model.SignUpFlowUiState
import com.zendator.galnoto.signup.ui.SignUpPhotoGuideOverlay
import com.zendator.galnoto.signup.ui.SignUpFlowWelcomeScreen
import com.zendator.galnoto.signup.ui.SignUpFlowScreen
import com.zendator.galnoto.signup.model.SignUpFlowPhoto
import com.zendator.galnoto.user.edit.ui.ProfileFaceConfirmationBottomView
import com.zendator.galnoto.user.edit.ui.ProfileSheetPhoto
import action.SignUpFlowEvent
import action.SignUpOverlay
import app.notification.dialog.BottomMenuScreen
import app.notification.dialog.ImportantWindowConfirmScreen
import dialog.OkCancelDialog

/**
 * Composable lambdas of the sign-up flow route: the overlay content for each
 * [SignUpOverlay] and the screen shown for the current [SignUpFlowStage].
 */
object SignUpFlowRouteSingletons {
    /**
     * Holding the call in a property gives callers one fixed composable function value, while the
     * branching itself stays in OverlaySpecContent.
     */
    val overlayLambda: @Composable (SheetConfig, SignUpOverlay) -> Unit =
        { sheet, spec -> OverlaySpecContent.renderOverlay(sheet, spec) }

    /**
     * Unlike overlayLambda, this property is internal, so only this module can read it.
     */
    internal val routeLambda: @Composable (SignUpFlowUiState, (SignUpFlowEvent) -> Unit) -> Unit =
        { state, onAction -> StateScreenContent.renderStateScreen(state, onAction) }

    internal object OverlaySpecContent {
        /**
         * Every click handler here either turns the click into a SignUpFlowEvent through
         * sheet.onAction or closes the sheet through sheet.dismiss, so this method raises no
         * events of its own.
         */
        @Composable
        fun renderOverlay(sheet: SheetConfig, spec: SignUpOverlay) {
            // In PhotoActions, index 0 sends PhotoReplaceClick and any other index sends
            // PhotoDeleteClick, so tapping the second item (index 1) deletes. PhotoGuide passes
            // openAlbumOnConfirm on as useAltText. PhotoNoFace casts each element of spec.photos
            // to SignUpFlowPhoto and throws ClassCastException on any other type. BirthdayConfirm
            // builds its title from spec.age and spec.constellation, sends NextClick on OK, and
            // dismisses on the edit button.
            when (spec) {
                is SignUpOverlay.PhotoActions -> BottomMenuScreen(
                    modifier = sheet.modifier,
                    title = stringResource(R.string.edit_info_photo_change_dialog_title_short),
                    cancelText = stringResource(R.string.cancel_text),
                    menus = listOf(
                        Payload(stringResource(R.string.edit_info_photo_change_one)),
                        Payload(stringResource(R.string.delete_text)).apply { count = 1 },
                    ),
                    click = { index, _ ->
                        sheet.onAction(
                            if (index == 0) SignUpFlowEvent.PhotoReplaceClick else SignUpFlowEvent.PhotoDeleteClick,
                        )
                    },
                    cancelClick = { sheet.dismiss() },
                )

                is SignUpOverlay.PhotoGuide -> SignUpPhotoGuideOverlay(
                    isMale = spec.male,
                    useAltText = spec.openAlbumOnConfirm,
                    onConfirm = { sheet.onAction(SignUpFlowEvent.PhotoGuideConfirmClick) },
                    modifier = sheet.modifier,
                )

                is SignUpOverlay.PhotoNoFace -> ProfileFaceConfirmationBottomView(
                    photos = spec.photos.map { (it as SignUpFlowPhoto).let { photo -> ProfileSheetPhoto(photo.path, photo.live) } },
                    showConfirm = spec.showConfirm,
                    enterText = stringResource(R.string.complete_photo_face_edit_1),
                    onEdit = { sheet.onAction(SignUpFlowEvent.PhotoFaceEditClick) },
                    onConfirm = { sheet.onAction(SignUpFlowEvent.PhotoFaceConfirmClick) },
                )

                // This sheet configures a single button. It sends OpenAppSettingsClick, and
                // onClose is given the sheet's dismiss. These object cases carry no data, so
                // they are matched by value rather than with is.
                SignUpOverlay.LocationPermissionSetting -> ImportantWindowConfirmScreen(
                    modifier = sheet.modifier,
                    config = ImportantWindowConfirmConfig(
                        resId = R.drawable.location_permission_top,
                        title = "暂时获取不到你的位置",
                        desc = "由于某种不可知原因，我们暂时获取不到你的位置，请前往系统设置-她说-开启地理位置权限",
                        primaryButtonText = "去设置",
                    ),
                    onPrimaryClick = { sheet.onAction(SignUpFlowEvent.OpenAppSettingsClick) },
                    onClose = sheet.dismiss,
                )

                // The skip sheet offers two choices. Button 1 asks to enable location and button 2
                // confirms skipping it. The close action dismisses the sheet.
                SignUpOverlay.SkipLocation -> {
                    // The sheet's modifier is read once here and then passed to the window below.
                    val m = sheet.modifier
                    // Setting secondaryButtonText is what gives this window its second button. The
                    // permission sheet above sets a desc instead and only a primary button.
                    val config = ImportantWindowConfirmConfig(
                        resId = R.drawable.location_permission_top,
                        title = stringResource(R.string.signup_info_location_skip_title),
                        primaryButtonText = stringResource(R.string.signup_info_location_skip_enable_btn),
                        secondaryButtonText = stringResource(R.string.signup_info_location_skip_confirm_btn),
                    )
                    // The primary and secondary callbacks map onto the two buttons in the config.
                    // Tapping close only dismisses and raises no event.
                    ImportantWindowConfirmScreen(
                        modifier = m,
                        config = config,
                        onPrimaryClick = { sheet.onAction(SignUpFlowEvent.LocationEnableClick) },
                        onSecondaryClick = { sheet.onAction(SignUpFlowEvent.LocationSkipConfirmClick) },
                        onClose = sheet.dismiss,
                    )
                }

                is SignUpOverlay.BirthdayConfirm -> OkCancelDialog(
                    message = stringResource(R.string.signup_info_gender_confirm_desc),
                    okText = stringResource(R.string.confirm_text),
                    cancelText = stringResource(R.string.edit_text),
                    title = stringResource(
                        R.string.signup_flow_birthday_confirm_title,
                        spec.age,
                        spec.constellation,
                    ),
                    modifier = sheet.modifier,
                    onOkClick = { sheet.onAction(SignUpFlowEvent.NextClick) },
                    onCancelClick = sheet.dismiss,
                )
            }
        }
    }

    /**
     * Chooses the screen for the current stage. It reads state.stage only to make that choice and
     * hands the full state to SignUpFlowScreen.
     */
    internal object StateScreenContent {
        @Composable
        fun renderStateScreen(state: SignUpFlowUiState, onAction: (SignUpFlowEvent) -> Unit) {
            // The welcome screen gets only a join callback that sends WelcomeJoinClick.
            // SignUpFlowScreen gets a wrapper that passes every event unchanged to the route's
            // onAction.
            when {
                // Only WELCOME gets its own screen. Every other stage, including any stage added
                // later, falls through to SignUpFlowScreen with the whole state.
                state.stage == SignUpFlowStage.WELCOME -> SignUpFlowWelcomeScreen(
                    onJoin = { onAction(SignUpFlowEvent.WelcomeJoinClick) },
                )

                else -> SignUpFlowScreen(
                    state = state,
                    onAction = { onAction(it) },
                )
            }
        }
    }
}
