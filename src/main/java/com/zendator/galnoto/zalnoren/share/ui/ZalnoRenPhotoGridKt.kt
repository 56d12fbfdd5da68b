/*
 * Shows photos as a reorderable three-column grid, plus an add tile while there are fewer than
 * nine photos. Tapping a photo, its delete button or the add tile sends the matching intent to
 * onAction. A long press followed by a drag moves the photo under the finger, and dropping it on
 * another photo sends MovePhoto. The gesture callbacks write the shared drag state (draggedId,
 * dragStart, dragPosition, dragOrigin), and each cell reads it to animate its offset and scale.
 * Pixel sizes derived from the available width feed both the hit testing here and
 * PhotoGridLayoutPolicy, which places the cells.
 */
package com.zendator.galnoto.zalnoren.share.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateOffsetAsState
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import coil.compose.rememberAsyncImagePainter
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R.color
import com.zendator.galnoto.composeui.R.drawable
import com.zendator.galnoto.composeui.R.string
import com.zendator.galnoto.zalnoren.share.model.ZalnoRenPhoto
import com.zendator.galnoto.zalnoren.share.model.ZalnoRenShareIntent
import com.zendator.galnoto.zalnoren.share.model.ZalnoRenShareIntent.DeletePhotoClick
import com.zendator.galnoto.zalnoren.share.model.ZalnoRenShareIntent.PhotoClick

@Composable
internal fun ZalnoRenPhotoGrid(
    photos: List<ZalnoRenPhoto>,
    enabled: Boolean,
    onAction: (ZalnoRenShareIntent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The pointerInput block is keyed only on enabled and sizes, so it reads the latest photos and
    // callback through these instead of restarting gesture detection on every list change.
    val currentPhotos by rememberUpdatedState(photos)
    val currentOnAction by rememberUpdatedState(onAction)
    // Null means no drag is in progress; the offsets below are in the grid's pointer coordinates.
    var draggedId by remember { mutableStateOf<Long?>(null) }
    var dragStart by remember { mutableStateOf(Offset.Zero) }
    var dragPosition by remember { mutableStateOf(Offset.Zero) }
    // Top-left of the dragged photo's cell at drag start; the dragged cell is drawn at origin plus
    // the finger's travel since dragStart.
    var dragOrigin by remember { mutableStateOf(Offset.Zero) }

    BoxWithConstraints(modifier = modifier.fillMaxWidth()) {
        // Three cells and two 10dp gaps fill the width, e.g. 320dp gives 100dp cells.
        val cellSize = (maxWidth - 20.dp) / 3
        val density = LocalDensity.current
        val cellSizePx = with(density) { cellSize.roundToPx() }
        val spacingPx = with(density) { 10.dp.roundToPx() }
        // At density 2 with 100dp cells, the stride is 200 + 20 = 220px.
        val stridePx = cellSizePx + spacingPx

        // Top-left of a slot, e.g. index 4 is column 1, row 1, giving (220, 220).
        fun cellOffset(index: Int): Offset =
            Offset((index % 3 * stridePx).toFloat(), (index / 3 * stridePx).toFloat())

        // Photo under the given point, or null when the point is outside the grid or in a gap.
        fun photoAt(position: Offset): ZalnoRenPhoto? {
            // Rejects negative points and anything past the third cell's right edge (3 * 220 - 20
            // = 640). Rows below the last photo fall out through getOrNull.
            if (position.x < 0f || position.y < 0f || position.x >= stridePx * 3 - spacingPx) return null
            val column = position.x.toInt() / stridePx
            val row = position.y.toInt() / stridePx
            // Points in a gap give null, e.g. x = 210 gives 210 % 220 = 210 ≥ 200.
            if (position.x % stridePx >= cellSizePx || position.y % stridePx >= cellSizePx) return null
            return currentPhotos.getOrNull(row * 3 + column)
        }

        val gestureModifier = Modifier
            .fillMaxWidth()
            .pointerInput(enabled, cellSizePx, spacingPx) {
                detectDragGesturesAfterLongPress(
                    onDragStart = { start ->
                        val photo = photoAt(start)
                        if (enabled && photo != null) {
                            draggedId = photo.id
                            dragStart = start
                            dragPosition = start
                            // Looks the photo up in the current list to find the slot it starts
                            // from.
                            dragOrigin = cellOffset(currentPhotos.indexOf(photo))
                        }
                    },
                    onDrag = { change, dragAmount ->
                        if (draggedId != null) {
                            // The change is consumed only while a photo is actually being dragged.
                            change.consume()
                            dragPosition += dragAmount
                        }
                    },
                    onDragEnd = {
                        val fromId = draggedId
                        val target = photoAt(dragPosition)
                        if (fromId != null && target != null && target.id != fromId) {
                            // The grid does not reorder by itself; cells move once the caller
                            // supplies a reordered photos list.
                            currentOnAction(ZalnoRenShareIntent.MovePhoto(fromId, target.id))
                        }
                        draggedId = null
                    },
                    onDragCancel = { draggedId = null },
                )
            }

        // Remembered on the pixel values so Layout keeps the same policy across recompositions.
        val measurePolicy = remember(cellSizePx, stridePx, spacingPx) {
            PhotoGridLayoutPolicy(
                cellStride = stridePx,
                trailingGap = spacingPx,
                cellSize = cellSizePx,
            )
        }

        Layout(
            content = {
                photos.forEachIndexed { index, photo ->
                    key(photo.id) {
                        val isDragged = draggedId == photo.id
                        val targetOffset = cellOffset(index)
                        // While dragged, snap makes the cell follow the finger exactly; otherwise
                        // a 100ms tween moves it to its slot.
                        val position by animateOffsetAsState(
                            targetValue = if (isDragged) dragOrigin + dragPosition - dragStart else targetOffset,
                            animationSpec = if (isDragged) snap() else tween(100),
                            label = "photoPosition",
                        )
                        // The dragged photo grows by 5% to appear lifted.
                        val scale by animateFloatAsState(
                            targetValue = if (isDragged) 1.05f else 1f,
                            animationSpec = tween(100),
                            label = "photoScale",
                        )
                        // Stays lifted until the drop animation has settled.
                        val lifted = isDragged || scale != 1f
                        // While lifted, the cell draws above its neighbours, ignores taps and
                        // hides its delete button.
                        ZalnoRenPhotoCell(
                            photo = photo,
                            index = index,
                            enabled = enabled && !lifted,
                            showDelete = !lifted,
                            onAction = onAction,
                            modifier = Modifier
                                .zIndex(if (lifted) 1f else 0f)
                                .graphicsLayer {
                                    // Layout already places the cell at its slot, so only the
                                    // difference is applied. For example, dragging cell 0 from
                                    // (50,50) to (300,50) gives position (250,0) and translationX
                                    // 250.
                                    translationX = position.x - targetOffset.x
                                    translationY = position.y - targetOffset.y
                                    scaleX = scale
                                    scaleY = scale
                                },
                        )
                    }
                }
                if (photos.size < 9) {
                    // A string key cannot collide with the Long photo ids.
                    key("add") {
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(20.dp))
                                .background(colorResource(color.activityBgLight))
                                .onClick(enabled) { onAction(ZalnoRenShareIntent.AddPhotosClick) },
                            contentAlignment = Alignment.Center,
                        ) {
                            Image(
                                painter = painterResource(drawable.love_story_share_photo_add),
                                contentDescription = stringResource(string.love_story_share_add_photo),
                                modifier = Modifier.size(22.dp),
                                colorFilter = ColorFilter.tint(colorResource(color.text_subsidiary)),
                            )
                        }
                    }
                }
            },
            modifier = gestureModifier,
            measurePolicy = measurePolicy,
        )
    }
}

@Composable
private fun ZalnoRenPhotoCell(
    photo: ZalnoRenPhoto,
    index: Int,
    enabled: Boolean,
    showDelete: Boolean,
    onAction: (ZalnoRenShareIntent) -> Unit,
    modifier: Modifier,
) {
    // The description uses the 1-based position in the grid.
    val description = stringResource(string.love_story_share_photo, index + 1)
    Box(
        modifier = modifier
            .testTag("love_story_photo_${photo.id}")
            .clip(RoundedCornerShape(20.dp))
            .background(colorResource(color.text_title_40))
            .onClick(enabled) { onAction(PhotoClick(photo.id)) }
            .semantics { contentDescription = description },
    ) {
        // In inspection mode the photo is not loaded, and only the cell background shows.
        if (!LocalInspectionMode.current) {
            Image(
                painter = rememberAsyncImagePainter(photo.path),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
                colorFilter = ColorFilter.tint(Color(0x4D232326), BlendMode.Multiply),
            )
        }
        // The delete button is shown only when the cell is not lifted.
        if (showDelete) {
            // A 32dp touch target surrounds the 17dp icon in the top-end corner.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 4.dp, end = 3.5.dp)
                    .size(32.dp)
                    .onClick(enabled) { onAction(DeletePhotoClick(photo.id)) },
                contentAlignment = Alignment.Center,
            ) {
                Image(
                    painter = painterResource(drawable.love_story_share_clear),
                    contentDescription = stringResource(string.love_story_share_delete_photo),
                    modifier = Modifier
                        .size(17.dp)
                        .padding(0.5.dp),
                    colorFilter = ColorFilter.tint(colorResource(color.mainWhite60)),
                )
            }
        }
    }
}
