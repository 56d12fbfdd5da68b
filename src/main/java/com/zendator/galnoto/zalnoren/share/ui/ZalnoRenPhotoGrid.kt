/*
 * Lays out a photo list as a three-column square grid, with an add tile after the photos while
 * there are fewer than nine, and lets the user reorder photos by long-press dragging. The pointer
 * handler reads the latest list and callback through updated state, tracks the dragged photo's id
 * and the pointer offsets in shared state, and sends a MovePhoto intent whenever the dragged
 * cell's center lies over another photo's slot. The grid never reorders anything itself: a new
 * order only shows once a new photos list arrives. Each cell then animates from where it is drawn
 * to its new slot, and a custom Layout places all children row by row at fixed square sizes.
 */
package com.zendator.galnoto.zalnoren.share.ui

import android.annotation.SuppressLint
import android.content.res.Configuration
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
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import coil.compose.rememberAsyncImagePainter
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R as CoreR
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.zalnoren.share.model.ZalnoRenPhoto
import com.zendator.galnoto.zalnoren.share.model.ZalnoRenShareIntent

/**
 * Taps, deletes and drags are ignored while enabled is false.
 */
@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
fun ZalnoRenPhotoGrid(
    photos: List<ZalnoRenPhoto>,
    enabled: Boolean,
    onAction: (MviIntent) -> Unit,
    modifier: Modifier = Modifier
) {
    // The pointerInput coroutine restarts only when enabled or the sizes change, so it reads the
    // list and callback through these holders to see the latest values without restarting
    // mid-drag.
    val currentPhotos = rememberUpdatedState(photos)
    val currentOnAction = rememberUpdatedState(onAction)
    // The dragged photo is tracked by id rather than index, because its index changes each time a
    // reordered list arrives; null means no drag is active.
    val draggedId = remember { mutableStateOf<Long?>(null) }
    // The dragged cell's top-left is originalCellPosition + dragPosition - dragStart, that is, the
    // slot where the drag began shifted by how far the pointer has moved.
    val dragStart = remember { mutableStateOf(Offset.Zero) }
    val dragPosition = remember { mutableStateOf(Offset.Zero) }
    val originalCellPosition = remember { mutableStateOf(Offset.Zero) }

    BoxWithConstraints(modifier = modifier.fillMaxWidth()) {
        // Three cells plus two 10dp gaps fill the width; for example a 355dp width gives cells of
        // (355 - 20) / 3 ≈ 111.7dp.
        val cellWidth = (maxWidth - 20.dp) / 3
        val density = LocalDensity.current
        val cellSize = with(density) { cellWidth.roundToPx() }
        val gapSize = with(density) { 10.dp.roundToPx() }
        // step is the pixel distance between neighbouring cell origins; at density 3 a 335px cell
        // and a 30px gap give a step of 365.
        val step = cellSize + gapSize

        Layout(
            modifier = Modifier
                .fillMaxWidth()
                .pointerInput(enabled, cellSize, gapSize) {
                    detectDragGesturesAfterLongPress(
                        onDragStart = { offset ->
                            if (!enabled) return@detectDragGesturesAfterLongPress
                            val touched = photoAt(step, gapSize, cellSize, currentPhotos, offset) ?: return@detectDragGesturesAfterLongPress
                            val index = currentPhotos.value.indexOfFirst { it.id == touched.id }
                            draggedId.value = touched.id
                            dragStart.value = offset
                            dragPosition.value = offset
                            originalCellPosition.value = cellPosition(step, index)
                        },
                        onDrag = { change, drag ->
                            change.consume()
                            val id = draggedId.value ?: return@detectDragGesturesAfterLongPress
                            dragPosition.value += drag

                            val currentList = currentPhotos.value
                            val sourceIndex = currentList.indexOfFirst { it.id == id }
                            if (sourceIndex !in currentList.indices) return@detectDragGesturesAfterLongPress
                            // Top-left corner of the dragged cell in grid coordinates
                            val topLeft = originalCellPosition.value + dragPosition.value - dragStart.value
                            val centerX = topLeft.x + cellSize / 2f
                            val centerY = topLeft.y + cellSize / 2f
                            val targetCol = (centerX / step).toInt().coerceIn(0, 2)
                            val targetRow = (centerY / step).toInt().coerceAtLeast(0)
                            val targetIndex = (targetRow * 3 + targetCol)
                                .coerceIn(0, currentList.lastIndex)

                            if (targetIndex != sourceIndex) {
                                // The intent pairs the dragged id with the id currently in the
                                // target slot; it is sent again on each drag event until a list
                                // arrives in which the photo sits at the target.
                                currentOnAction.value(ZalnoRenShareIntent.MovePhoto(id, currentList[targetIndex].id))
                            }
                        },
                        onDragEnd = {
                            draggedId.value = null
                        },
                        onDragCancel = {
                            draggedId.value = null
                        }
                    )
                },
            content = {
                photos.forEachIndexed { index, photo ->
                    androidx.compose.runtime.key(photo.id) {
                        val isDragging = draggedId.value == photo.id
                        // The slot comes from the current index, so when a reordered list arrives,
                        // cells that are not dragged tween to their new places.
                        val slotPosition = cellPosition(step, index)
                        // snap makes the dragged cell follow the pointer without lag, while every
                        // other position change tweens.
                        val animatedPosition by animateOffsetAsState(
                            targetValue = if (isDragging) originalCellPosition.value + dragPosition.value - dragStart.value else slotPosition,
                            animationSpec = if (isDragging) snap() else tween(durationMillis = PHOTO_MOVE_ANIMATION_MILLIS),
                            label = "photoPosition"
                        )
                        val dragScale by animateFloatAsState(
                            targetValue = if (isDragging) PHOTO_DRAG_SCALE else 1f,
                            animationSpec = tween(durationMillis = PHOTO_MOVE_ANIMATION_MILLIS),
                            label = "photoScale"
                        )
                        // The cell still counts as floating while its scale animates back to 1
                        // after release, so it stays drawn above its neighbours and keeps delete
                        // hidden and taps off until it has settled.
                        val isFloating = isDragging || dragScale != 1f

                        ZalnoRenPhotoCell(
                            photo = photo,
                            index = index,
                            enabled = enabled && !isFloating,
                            showDelete = !isFloating,
                            onAction = onAction,
                            modifier = Modifier
                                .zIndex(if (isFloating) 1f else 0f)
                                .graphicsLayer {
                                    // The Layout always places the child at its index slot, so
                                    // only the offset from that slot is drawn as a translation; a
                                    // cell in slot 0 drawn at (200, 0) gets translationX 200.
                                    translationX = animatedPosition.x - slotPosition.x
                                    translationY = animatedPosition.y - slotPosition.y
                                    scaleX = dragScale
                                    scaleY = dragScale
                                }
                        )
                    }
                }
                if (photos.size < 9) {
                    key("add") {
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(20.dp))
                                .background(colorResource(CoreR.color.activityBgLight))
                                .onClick(enabled) { onAction(ZalnoRenShareIntent.AddPhotosClick) },
                            contentAlignment = Alignment.Center
                        ) {
                            Image(
                                painter = painterResource(R.drawable.love_story_share_photo_add),
                                contentDescription = stringResource(R.string.love_story_share_add_photo),
                                colorFilter = ColorFilter.tint(colorResource(CoreR.color.text_subsidiary)),
                                modifier = Modifier.size(22.dp)
                            )
                        }
                    }
                }
            }
        ) { measurables, constraints ->
            val placeables = measurables.map { measurable ->
                measurable.measure(Constraints.fixed(width = cellSize, height = cellSize))
            }
            // This is ceiling division by three, so 7 children need 3 rows. There is always at
            // least one child (the add tile or a photo), so the height, rows * step - gap (3 * 365
            // - 30 = 1065 for three rows), is never negative.
            val gridRows = (placeables.size + 2) / 3
            // The grid takes the full available width; the cells cover 3 * step - gap, which can
            // be a few pixels narrower because of rounding.
            val measuredWidth = constraints.maxWidth
            val measuredHeight = gridRows * step - gapSize

            layout(
                width = measuredWidth,
                height = measuredHeight
            ) {
                // Placement is row-major, in the same order as cellPosition and photoAt.
                placeables.forEachIndexed { index, placeable ->
                    val col = index % 3
                    val row = index / 3
                    placeable.placeRelative(
                        x = col * step,
                        y = row * step
                    )
                }
            }
        }
    }
}

/**
 * Draws one photo cropped under a dark multiply tint, with a delete button at the top end and an
 * accessibility description of its one-based position.
 */
@Composable
private fun ZalnoRenPhotoCell(
    photo: ZalnoRenPhoto,
    index: Int,
    enabled: Boolean,
    showDelete: Boolean,
    onAction: (MviIntent) -> Unit,
    modifier: Modifier
) {
    // index + 1 makes the first photo read as position 1.
    val description = stringResource(R.string.love_story_share_photo, index + 1)
    Box(
        modifier = modifier
            .testTag("love_story_photo_${photo.id}")
            .clip(RoundedCornerShape(20.dp))
            .background(colorResource(CoreR.color.text_title_40))
            .onClick(enabled) {
                onAction(ZalnoRenShareIntent.PhotoClick(photo.id))
            }
            .semantics {
                contentDescription = description
            }
    ) {
        // Async image loading is skipped in inspection mode, so previews show only the cell
        // background.
        if (!LocalInspectionMode.current) {
            Image(
                painter = rememberAsyncImagePainter(model = photo.path),
                contentDescription = null,
                colorFilter = ColorFilter.tint(Color(0x4D232326), BlendMode.Multiply),
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize()
            )
        }
        // The delete button is hidden while the cell floats, so a dragged photo cannot be deleted
        // mid-drag.
        if (showDelete) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 4.dp, end = 3.5.dp)
                    .size(32.dp)
                    .onClick(enabled) {
                        onAction(ZalnoRenShareIntent.DeletePhotoClick(photo.id))
                    },
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(R.drawable.love_story_share_clear),
                    contentDescription = stringResource(R.string.love_story_share_delete_photo),
                    colorFilter = ColorFilter.tint(colorResource(CoreR.color.mainWhite60)),
                    modifier = Modifier
                        .size(17.dp)
                        .padding(0.5.dp)
                )
            }
        }
    }
}

// Top-left corner of the grid slot at the given index.
private fun cellPosition(
    step: Int,
    index: Int
): Offset {
    // For example, index 4 with step 365 gives column 1 and row 1, so the corner is at (365, 365).
    val col = index % 3
    val row = index / 3
    return Offset(x = col * step.toFloat(), y = row * step.toFloat())
}

// Photo under the given point, or null when the point is outside the grid or inside a gap.
private fun photoAt(
    step: Int,
    gapSize: Int,
    cellSize: Int,
    photos: State<List<ZalnoRenPhoto>>,
    offset: Offset
): ZalnoRenPhoto? {
    // maxX is the right edge of the third column; rows are not bounded here, because getOrNull
    // below returns null for slots past the list.
    val maxX = 3 * step - gapSize
    if (offset.x < 0f || offset.y < 0f || offset.x >= maxX) return null
    val col = (offset.x / step).toInt()
    val row = (offset.y / step).toInt()
    // A remainder of at least cellSize means the point is in the gap after a cell; x = 350 with
    // step 365 and cell 335 falls in a gap.
    if (offset.x % step >= cellSize || offset.y % step >= cellSize) return null
    // Slots past the last photo, including the add tile's slot, give null.
    return photos.value.getOrNull(row * 3 + col)
}

/**
 * The dragged cell's scale, also used in the drag preview.
 */
private const val PHOTO_DRAG_SCALE = 1.05f

/**
 * One duration is shared by slot moves, the return after a drop, and the scale change.
 */
private const val PHOTO_MOVE_ANIMATION_MILLIS = 100

/**
 * With an empty list, only the add tile appears, in the first slot.
 */
@Preview(name = "照片空态", widthDp = 375, uiMode = Configuration.UI_MODE_NIGHT_YES or Configuration.UI_MODE_TYPE_NORMAL)
@Composable
private fun ZalnoRenPhotoEmptyPreview() {
    ZalnoRenPhotoGrid(
        photos = emptyList(),
        enabled = true,
        onAction = {},
        modifier = Modifier.padding(20.dp)
    )
}

@Preview(name = "九张照片", showBackground = true, widthDp = 375)
@Composable
private fun ZalnoRenPhotoFullPreview() {
    // Nine photos reach the limit, so no add tile is shown.
    ZalnoRenPhotoGrid(
        photos = (1L..9L).map { id -> ZalnoRenPhoto(id, "") },
        enabled = true,
        onAction = {},
        modifier = Modifier.padding(20.dp)
    )
}

@Preview(name = "长按照片", showBackground = true)
@Composable
private fun ZalnoRenPhotoDraggingPreview() {
    // Shows a single cell as it looks while dragged: enlarged and with no delete button.
    Box(Modifier.padding(20.dp)) {
        ZalnoRenPhotoCell(
            photo = ZalnoRenPhoto(id = 1L, path = ""),
            index = 0,
            enabled = true,
            showDelete = false,
            onAction = {},
            modifier = Modifier
                .size(105.dp)
                .graphicsLayer {
                    scaleX = PHOTO_DRAG_SCALE
                    scaleY = PHOTO_DRAG_SCALE
                }
        )
    }
}
