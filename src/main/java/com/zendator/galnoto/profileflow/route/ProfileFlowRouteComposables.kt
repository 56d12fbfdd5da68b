/*
 * Supplies the two composable lambdas a route host uses to draw the profile flow. One draws the
 * main screen from a ProfileFlowUiState and passes the screen's intents back out. The other draws
 * whichever ProfileFlowOverlay is active, using a SheetConfig for its modifier, its dismiss
 * callback and its onAction intent sink. Overlay buttons either close the sheet through
 * sheet.dismiss or are turned by small private helpers into a ProfileFlowIntent sent through
 * sheet.onAction.
 */
package com.zendator.galnoto.profileflow.route

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.photos.state.ProfileFlowIntent
import app.photos.state.ProfileFlowOverlay
import app.notification.dialog.BottomMenuScreen
import bottomitem.Payload
import com.zendator.galnoto.base.mvi.SheetConfig
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.profileflow.model.ProfileFlowUiState
import com.zendator.galnoto.profileflow.ui.ProfileFlowAnswerHelpOverlay
import com.zendator.galnoto.profileflow.ui.ProfileFlowScreen
import com.zendator.galnoto.profileflow.ui.ProfileFlowRelationshipObjectiveDialog
import com.zendator.galnoto.signup.ui.SignUpPhotoGuideOverlay
import com.zendator.galnoto.user.edit.ui.ProfileChoiceBottomView
import com.zendator.galnoto.user.edit.ui.ProfileChoiceOption
import com.zendator.galnoto.user.edit.ui.ProfileFaceConfirmationBottomView
import com.zendator.galnoto.user.edit.ui.ProfileSheetPhoto
import dialog.OkCancelDialog
import upload.NimUploader
import user.ui.CompleteFinalCertifyGuideScreen

internal object ProfileFlowRouteComposables {

  /**
   * Held as a lambda value so host code can pass the screen renderer around. It hands the state
   * and callback unchanged to ScreenContent.renderScreen.
   */
  val screenLambda: @Composable (ProfileFlowUiState, (ProfileFlowIntent) -> Unit) -> Unit =
    { state, onAction -> ScreenContent.renderScreen(state, onAction) }

  private object ScreenContent {
    @Composable
    fun renderScreen(
      state: ProfileFlowUiState,
      onAction: (ProfileFlowIntent) -> Unit,
    ) {
      ProfileFlowScreen(
        state = state,
        onAction = { onAction(it) },
      )
    }
  }

  /**
   * Given the sheet and the current overlay, draws the matching dialog or bottom view through
   * OverlayContent.renderOverlay.
   */
  val overlayLambda: @Composable (SheetConfig, ProfileFlowOverlay) -> Unit =
    { sheet, overlay -> OverlayContent.renderOverlay(sheet, overlay) }

  private object OverlayContent {
    @Composable
    fun renderOverlay(
      sheet: SheetConfig,
      screenOverlay: ProfileFlowOverlay,
    ) {
      // Each branch wires its buttons either to sheet.dismiss, which closes the overlay without
      // sending any intent, or to a helper below that sends an intent. SubmitProgress wires no
      // callback at all and only shows the progress value it carries.
      when (screenOverlay) {
        is ProfileFlowOverlay.BirthdayConfirm -> OkCancelDialog(
          title = stringResource(
            R.string.signup_flow_birthday_confirm_title,
            screenOverlay.age,
            screenOverlay.constellation,
          ),
          message = stringResource(R.string.signup_info_gender_confirm_desc),
          okText = stringResource(R.string.confirm_text),
          cancelText = stringResource(R.string.edit_text),
          onOkClick = {
            dismissOverlay(sheet)
          },
          onCancelClick = sheet.dismiss,
          modifier = sheet.modifier,
        )

        // RelationshipObjective and FinalCertifyGuide are matched as single values rather than
        // with is, since they carry no data. Here confirming only closes the sheet.
        ProfileFlowOverlay.RelationshipObjective -> ProfileFlowRelationshipObjectiveDialog(
          onConfirm = sheet.dismiss,
          modifier = sheet.modifier,
        )

        is ProfileFlowOverlay.LoveAimPicker -> ProfileChoiceBottomView(
          title = stringResource(R.string.mine_home_edit_use_bottom_view_title),
          options = listOf(
            R.string.mine_home_edit_use_love_aim_1,
            R.string.mine_home_edit_use_love_aim_2,
            R.string.mine_home_edit_use_love_aim_3,
          ).mapIndexed { index, resId ->
            ProfileChoiceOption(
              value = index + 1,
              label = stringResource(resId),
            )
          },
          selected = screenOverlay.loveType,
          onClose = { invokeSpecialAction(sheet) },
          onConfirm = { id, _ ->
            onLoveAimSelected(sheet, id)
          },
          modifier = sheet.modifier,
          subtitle = stringResource(R.string.mine_home_edit_use_bottom_view_subtitle),
        )

        is ProfileFlowOverlay.PhotoActions -> BottomMenuScreen(
          modifier = sheet.modifier,
          title = stringResource(
            R.string.edit_info_photo_change_dialog_title_short,
          ),
          cancelText = stringResource(R.string.cancel_text),
          menus = listOf(
            Payload(stringResource(R.string.edit_info_photo_change_one)),
            Payload(stringResource(R.string.delete_text)).apply {
              count = 1
            },
          ),
          cancelClick = { onPhotoDialogToggle(sheet, it) },
          click = { index, _ ->
            onBottomViewSelected(sheet, index)
          },
        )

        is ProfileFlowOverlay.PhotoNoFace -> ProfileFaceConfirmationBottomView(
          photos = screenOverlay.photos.map { photo ->
            ProfileSheetPhoto(source = photo.displayPath)
          },
          showConfirm = screenOverlay.showConfirm,
          enterText = stringResource(R.string.complete_photo_face_edit_1),
          onEdit = {
            onPhotoFaceEditAction(sheet)
          },
          onConfirm = {
            onPhotoFaceSkipAction(sheet)
          },
        )

        is ProfileFlowOverlay.PhotoGuide -> SignUpPhotoGuideOverlay(
          isMale = screenOverlay.male,
          useAltText = screenOverlay.openAlbumOnConfirm,
          onConfirm = { onGenderConfirm(sheet) },
          modifier = sheet.modifier,
        )

        is ProfileFlowOverlay.AnswerHelp -> ProfileFlowAnswerHelpOverlay(
          isRoutine = screenOverlay.daily,
          isFemale = screenOverlay.female,
          onDismiss = sheet.dismiss,
          modifier = sheet.modifier,
        )

        // Confirm and close send two different intents, so the flow can tell which choice the user
        // made.
        ProfileFlowOverlay.FinalCertifyGuide -> CompleteFinalCertifyGuideScreen(
          onConfirm = { onFirstChoice(sheet) },
          onClose = { onSecondChoice(sheet) },
          modifier = sheet.modifier,
        )

        is ProfileFlowOverlay.SubmitProgress -> NimUploader.uploadProgress(
          progress = screenOverlay.progress,
          modifier = sheet.modifier,
        )
      }
    }

    /**
     * Sends NextClick rather than dismissing, so confirming the birthday dialog moves the flow
     * forward. Its cancel button, labelled as edit, only closes the dialog through sheet.dismiss.
     */
    private fun dismissOverlay(sheet: SheetConfig) {
      sheet.onAction(ProfileFlowIntent.NextClick)
    }

    /**
     * Closing the love aim picker sends no LoveAimSelected intent, so the picker only closes.
     */
    private fun invokeSpecialAction(sheet: SheetConfig) {
      sheet.dismiss()
    }

    // The menu is dismissed on any toggle, whatever its new state.
    private fun onPhotoDialogToggle(
      sheet: SheetConfig,
      opened: Boolean,
    ) {
      sheet.dismiss()
    }

    private fun onBottomViewSelected(
      sheet: SheetConfig,
      index: Int,
    ) {
      // Index 0 is the first menu entry, replace photo. Any other index maps to delete, including
      // the delete entry at index 1.
      val intent = if (index == 0) {
        ProfileFlowIntent.PhotoReplaceClick
      } else {
        ProfileFlowIntent.PhotoDeleteClick
      }
      sheet.onAction(intent)
    }

    private fun onPhotoFaceEditAction(sheet: SheetConfig) {
      // Edit on the face confirmation view sends PhotoFaceEditClick.
      sheet.onAction(ProfileFlowIntent.PhotoFaceEditClick)
    }

    private fun onPhotoFaceSkipAction(sheet: SheetConfig) {
      // This helper is wired to the view's onConfirm, so it sends PhotoFaceConfirmClick rather
      // than a separate skip intent.
      sheet.onAction(ProfileFlowIntent.PhotoFaceConfirmClick)
    }

    private fun onGenderConfirm(sheet: SheetConfig) {
      // The male and openAlbumOnConfirm flags only change what the guide shows. Confirming always
      // sends the same PhotoGuideConfirmClick.
      sheet.onAction(ProfileFlowIntent.PhotoGuideConfirmClick)
    }

    private fun onLoveAimSelected(
      sheet: SheetConfig,
      id: Int?,
    ) {
      // The picker's option values are 1-based because the list index is shifted by one. Picking
      // the third option, at index 2, therefore sends LoveAimSelected(3). The id is nullable and
      // is forwarded without a check.
      sheet.onAction(ProfileFlowIntent.LoveAimSelected(id))
    }

    private fun onFirstChoice(sheet: SheetConfig) {
      // Sent by the certify guide's confirm button.
      sheet.onAction(ProfileFlowIntent.CertifyGuideConfirmClick)
    }

    private fun onSecondChoice(sheet: SheetConfig) {
      // Sent by the certify guide's close button, separately from confirm.
      sheet.onAction(ProfileFlowIntent.CertifyGuideCloseClick)
    }
  }
}
