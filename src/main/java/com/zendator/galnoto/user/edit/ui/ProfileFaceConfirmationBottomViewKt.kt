/*
 * Draws a bottom sheet with a title and subtitle, a grid of the given photos, an edit button and
 * an optional confirm text. It keeps no state of its own: the caller sets showConfirm, and both
 * actions reach the caller only through onEdit and onConfirm.
 */
package com.zendator.galnoto.user.edit.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeUiR
import com.zendator.core.widget.sheet.BottomViewContentArea
import com.zendator.core.widget.sheet.StandardBottomViewWithCloseScreen
import dialog.bottomViewPrimaryButton
import app.theme.TitleStyles

@Composable
fun ProfileFaceConfirmationBottomView(
    photos: List<Any?>,
    showConfirm: Boolean,
    editText: String?,
    onEdit: () -> Unit,
    onConfirm: () -> Unit,
    modifier: Modifier = Modifier
) {
    StandardBottomViewWithCloseScreen(modifier = modifier) {
        profilePhotoTitle(
            title = stringResource(ComposeUiR.string.complete_photo_face_title),
            subtitle = stringResource(ComposeUiR.string.complete_photo_face_desc)
        )
        BottomViewContentArea {
            // The grid gets the photos exactly as passed, with a fixed 32 dp gap.
            profilePhotoGrid(photos = photos, gridGap = 32.dp)
        }
        Column(
            verticalArrangement = Arrangement.spacedBy(25.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null or empty editText falls back to the default edit label, so an empty string
            // from the caller does not produce a blank button.
            bottomViewPrimaryButton(
                text = editText?.takeIf { it.isNotEmpty() } ?: stringResource(ComposeUiR.string.complete_photo_face_edit),
                onClick = onEdit
            )
            // When showConfirm is false the confirm text is left out entirely, leaving only the
            // edit button in the column.
            if (showConfirm) {
                // The 23 dp minimum height keeps the clickable confirm text from being shorter
                // than 23 dp.
                Text(
                    text = stringResource(ComposeUiR.string.complete_photo_face_confirm),
                    color = colorResource(R.color.text_second_subtitle),
                    style = TitleStyles.titleStyle14Bold(),
                    modifier = Modifier
                        .then(Modifier.defaultMinSize(minHeight = 23.dp))
                        .onClick(onConfirm)
                )
            }
        }
    }
}
