/*
 * Shows a bottom sheet where the user picks among photos and then confirms. Photos are drawn by
 * profilePhotoGrid with its bottom overlay, and taps are passed to onPhoto. The confirm button is
 * enabled only while at least one photo is marked selected, so the caller must update the photos
 * list for it to change.
 */
package com.zendator.galnoto.user.edit.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.notification.dialog.BottomViewContentArea
import app.notification.dialog.StandardBottomViewWithCloseScreen
import app.notification.dialog.bottomViewPrimaryButton
import app.theme.TitleStyles
import com.zendator.galnoto.composeui.R.string

@Composable
internal fun ProfilePhotoSyncBottomView(
    photos:List<ProfileSheetPhoto>,
    onPhoto: (ProfileSheetPhoto) -> Unit,
    onConfirm: () -> Unit,
    onClose: () -> Unit
){
    StandardBottomViewWithCloseScreen(
        onClose=onClose
    ) {
        profilePhotoTitle(stringResource(string.post_create_photo_title),
            style=TitleStyles.titleStyle18Bold().copy(lineHeight = 29.sp),
        )
        BottomViewContentArea {
            profilePhotoGrid(
                photos=photos,
                onPhoto = onPhoto,
                bottomOverlay=true
            )
        }
        // Comparing with true means a photo counts only when selected is exactly true, and an
        // empty list keeps the button disabled.
        val hasSelectedCover= photos.any {
            it.selected==true
        }
        bottomViewPrimaryButton(stringResource(string.mine_home_edit_photo_post_enter), onClick = onConfirm,
            enable = hasSelectedCover
        )
    }
}
