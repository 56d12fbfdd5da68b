/*
 * Renders a profile-photo confirmation bottom sheet: a title and subtitle, the supplied photos in
 * a grid, an edit button and an optional confirm text link. The caller passes the photos, whether
 * the confirm link appears, an optional label override for the button, and both callbacks. The
 * view keeps no state of its own, so the sheet redraws purely from these arguments. Two previews
 * draw it with six placeholder photos inside BottomViewRootScreen.
 */
package com.zendator.galnoto.user.edit.ui

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zendator.core.ext.onClick
import com.zendator.core.theme.titleStyle14Bold
import com.zendator.core.ui.R.color
import com.zendator.core.widget.sheet.BottomViewContentArea
import com.zendator.core.widget.sheet.BottomViewPrimaryButton
import com.zendator.core.widget.sheet.BottomViewRootScreen
import com.zendator.core.widget.sheet.StandardBottomViewWithCloseScreen
import com.zendator.galnoto.composeui.R.string

/**
 * 本人照确认弹窗内容。
 */
@Composable
internal fun ProfileFaceConfirmationBottomView(
    photos: List<ProfileSheetPhoto>,
    showConfirm: Boolean,
    enterText: String?,
    onEdit: () -> Unit,
    onConfirm: () -> Unit,
) {
    // Children are declared in this order: the title block, then the photo grid, then the action
    // column.
    StandardBottomViewWithCloseScreen {
        ProfilePhotoTitle(
            title = stringResource(string.complete_photo_face_title),
            subtitle = stringResource(string.complete_photo_face_desc),
        )

        BottomViewContentArea {
            // The 32 dp horizontal inset narrows the grid relative to the rest of the content
            // area.
            Box(Modifier.padding(horizontal = 32.dp)) {
                ProfilePhotoGrid(photos = photos)
            }
        }

        // The actions are centered horizontally, with 25 dp between the button and the confirm
        // link when both are present.
        Column(
            verticalArrangement = Arrangement.spacedBy(25.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The label falls back to the default edit string when enterText is null or empty; a
            // value such as "Retake" is shown unchanged. A tap always calls onEdit, whichever
            // label is shown.
            BottomViewPrimaryButton(
                text = if (enterText.isNullOrEmpty()) stringResource(string.complete_photo_face_edit) else enterText,
                onClick = onEdit,
            )
            // When showConfirm is false, only the edit button remains, and onConfirm cannot be
            // triggered from this view.
            if (showConfirm) {
                // The min height keeps the tappable text at least 23 dp tall; the click comes from
                // the core onClick modifier extension, not a Button.
                Text(
                    text = stringResource(string.complete_photo_face_confirm),
                    modifier = Modifier
                        .heightIn(min = 23.dp)
                        .onClick(onConfirm),
                    color = colorResource(color.text_second_subtitle),
                    style = titleStyle14Bold(),
                )
            }
        }
    }
}

/**
 * Light and dark variants at a 375x812 dp canvas, with six photos and the first one selected.
 */
@Preview(name = "本人照确认", showBackground = true, widthDp = 375, heightDp = 812)
@Preview(name = "本人照确认-深色", showBackground = true, widthDp = 375, heightDp = 812, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun FaceConfirmationPreview() {
    BottomViewRootScreen(Modifier) {
        // Every photo uses 0 as its first argument and only the first is marked selected;
        // showConfirm is false, so only the edit button is drawn.
        ProfileFaceConfirmationBottomView(
            photos = listOf(
                ProfileSheetPhoto(0, selected = true),
                ProfileSheetPhoto(0),
                ProfileSheetPhoto(0),
                ProfileSheetPhoto(0),
                ProfileSheetPhoto(0),
                ProfileSheetPhoto(0),
            ),
            showConfirm = false,
            enterText = null,
            onEdit = {},
            onConfirm = {},
        )
    }
}

/**
 * Six photos, the first one selected, with the confirm entry hidden.
 */
@Preview(name = "本人照确认-首次无确认入口", showBackground = true, widthDp = 375, heightDp = 812)
@Composable
private fun FaceConfirmationFirstPromptPreview() {
    BottomViewRootScreen(Modifier) {
        // With enterText null, the button shows the default edit label, and the confirm link stays
        // hidden.
        ProfileFaceConfirmationBottomView(
            photos = listOf(
                ProfileSheetPhoto(0, selected = true),
                ProfileSheetPhoto(0),
                ProfileSheetPhoto(0),
                ProfileSheetPhoto(0),
                ProfileSheetPhoto(0),
                ProfileSheetPhoto(0),
            ),
            showConfirm = false,
            enterText = null,
            onEdit = {},
            onConfirm = {},
        )
    }
}
