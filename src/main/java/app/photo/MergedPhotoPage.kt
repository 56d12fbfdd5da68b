/*
 * Lays out a photo upload page: a title and description header, a six-slot draggable grid, and a
 * tip bar at the bottom. All click, edit and move events go straight to the caller's callbacks.
 * The caller owns the photo list, and the page redraws from it.
 */
package app.photo

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.TitleStyles
import com.zendator.core.ui.R as UI
import com.zendator.galnoto.composeui.R

/**
 * photos may hold any number of entries; the title text uses the whole list size, and the grid
 * receives the list together with its six-slot limit.
 */
@Composable
fun MergedPhotoPage(
    photos: List<PhotoGridItem>,
    onAddClick: () -> Unit,
    onPhotoClick: (Int) -> Unit,
    onEditClick: (Int) -> Unit,
    onMove: (Int, Int) -> Unit,
    onHelpClick: () -> Unit,
    modifier: Modifier = Modifier,
    addIconRes: Int = R.drawable.edit_info_photo_add_blue,
    gridSpacing: Dp = 12.dp,
    showSampleTip: Boolean = true,
    gridPadding: Dp = 24.dp,
    topPadding: Dp = 32.dp,
    showPlaceholder: Boolean = false,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
    ) {
        // The header has 40dp side padding, while the grid's spacing comes from gridPadding, so
        // the two blocks can have different insets.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 40.dp, top = topPadding, end = 40.dp),
        ) {
            // The title counts every list entry.
            Text(
                text = mergedPhotoTitle(photos.size),
                color = colorResource(UI.color.text_title),
                style = TitleStyles.titleStyle28Bold(),
            )
            Text(
                text = stringResource(R.string.signup_photo_merged_desc),
                modifier = Modifier.padding(top = 8.dp),
                color = colorResource(UI.color.text_title),
                style = TitleStyles.titleStyle13(),
            )
        }
        // The grid is fixed at 6 slots in 3 columns, which gives two rows. gridSpacing goes in as
        // the grid's add-icon size, and showPlaceholder switches the prompt badges.
        PhotoUploadGrid(
            photos = photos,
            maxSlots = 6,
            addIconRes = addIconRes,
            addIconSize = gridSpacing,
            onAddClick = onAddClick,
            onPhotoClick = onPhotoClick,
            onEditClick = onEditClick,
            onMove = onMove,
            topPadding = gridPadding,
            columns = 3,
            dragEnabled = true,
            showEditButton = true,
            showPromptBadge = showPlaceholder,
        )
        // Both tip bars get the same onHelpClick, so showSampleTip changes only which bar is
        // drawn, not what a tap does.
        if (showSampleTip) {
            PhotoSampleTipBar(onClick = onHelpClick)
        } else {
            PhotoHelpTipBar(onHelpClick)
        }
    }
}

/**
 * Picks the title by count: 0 or 1 photo gives the first title, 2 to 5 give title2, and 6 or more
 * give title1 formatted with the count, for example 6 photos gives title1 with 6.
 */
@Composable
private fun mergedPhotoTitle(photoCount: Int): String = when {
    photoCount < 2 -> stringResource(R.string.signup_info_picture_title)
    photoCount < 6 -> stringResource(R.string.signup_info_picture_title2)
    else -> stringResource(R.string.signup_info_picture_title1, photoCount)
}
