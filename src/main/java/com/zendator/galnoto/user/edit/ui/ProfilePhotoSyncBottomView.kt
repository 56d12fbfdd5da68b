/*
 * Shows a bottom sheet for choosing profile photos, with a close action, a title, a grid of the
 * given photos and a confirm button. The caller owns the photo list and the selection state, and
 * reacts through the three callbacks. A preview renders the sheet with several photo counts.
 */
package com.zendator.galnoto.user.edit.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.sp

import com.zendator.core.theme.titleStyle18Bold
import com.zendator.core.widget.sheet.BottomViewContentArea
import com.zendator.core.widget.sheet.BottomViewPrimaryButton
import com.zendator.core.widget.sheet.BottomViewRootScreen
import com.zendator.core.widget.sheet.StandardBottomViewWithCloseScreen
import com.zendator.galnoto.composeui.R

@Preview(name = "同步照片-1至6张", widthDp = 375, heightDp = 812, showBackground = true)
@Composable
private fun PhotoSyncPreview(
    @PreviewParameter(PhotoSyncPhotoCountProvider::class) count: Int,
) {
    // The root screen supplies the modifier that the preview's Box uses to lay out the sheet.
    BottomViewRootScreen(Modifier) { modifier ->
        Box(modifier) {
            // Index 0 gets true as its second argument and even indices get true as their third,
            // so one preview mixes both states.
            ProfilePhotoSyncBottomView(
                photos = List(count) { index ->
                    ProfileSheetPhoto(null, index == 0, index % 2 == 0)
                },
                onPhoto = { _: Int -> },
                onConfirm = {},
                onClose = {},
            )
        }
    }
}

/**
 * The confirm button is enabled only while at least one photo has selected equal to true, so it
 * stays disabled for an empty list.
 */
@Composable
fun ProfilePhotoSyncBottomView(
    photos: List<ProfileSheetPhoto>,
    onPhoto: (Int) -> Unit,
    onConfirm: () -> Unit,
    onClose: () -> Unit,
) {
    // Tapping close only calls onClose; any hiding of the sheet is left to the caller.
    StandardBottomViewWithCloseScreen(
        onClose = onClose,
    ) {
        /**
         * 标题
         */
        ProfilePhotoTitle(
            title = stringResource(R.string.post_create_photo_title),
            titleStyle = titleStyle18Bold().copy(
                lineHeight = 29.sp
            ),
        )
        /**
         * 内容
         */
        BottomViewContentArea {
            // The Int that the grid passes to onClick goes unchanged to onPhoto.
            ProfilePhotoGrid(
                photos = photos,
                onClick = onPhoto,
            )
        }
        /**
         * 底部按钮
         */
        BottomViewPrimaryButton(
            text = stringResource(R.string.mine_home_edit_photo_post_enter),
            onClick = onConfirm,
            enabled = photos.any { it.selected == true },
        )
    }
}
