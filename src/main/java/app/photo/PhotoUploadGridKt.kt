/*
 * Lays out a fixed number of square slots, filling the first ones with photos and the rest with
 * add placeholders, and lets the user reorder photos by long-press dragging. PhotoUploadGrid turns
 * the available width into pixel cell geometry, and one local cellOffset function both places
 * children in the custom Layout and hit-tests pointers in indexAt, so drawn and tested positions
 * agree. Drag state lives in remembered state keyed by photo id, and the dragged cell follows the
 * finger through a graphicsLayer translation while its layout slot stays put. The grid never
 * reorders by itself: on release it reports from/to indices through onMove, and the new order
 * arrives only through photos.
 */
package app.photo

import com.zendator.core.ext.netImagePainter
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateOffsetAsState
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.zendator.core.ext.dashedBorder
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R.color
import com.zendator.galnoto.composeui.R.drawable
import com.zendator.galnoto.composeui.R.string
import app.theme.TitleStyles

/**
 * Applied below as the horizontal inset of the whole grid, not as a height.
 */
private val gridMinHeight = 38.dp

/**
 * Inset on every side of the Layout, added outside the gaps between cells.
 */
private val gridPadding = 2.dp

/**
 * Gap between adjacent cells, used both across and down.
 */
private val gridSpacing = 5.dp

/**
 * Corner radius of slots that hold a photo.
 */
private val placeholderCornerRadius: Dp = 12.dp

/**
 * Corner radius of empty add slots and their dashed border.
 */
private val cellCornerRadius: Dp = 16.dp

private val editButtonSize = 16.dp

@Composable
fun PhotoUploadGrid(
    photos: List<PhotoGridItem>,
    maxSlots: Int,
    addIconRes: Int,
    addIconSize: Dp,
    onAddClick: () -> Unit,
    onPhotoClick: (Int) -> Unit,
    onEditClick: (Int) -> Unit,
    onMove: (Int, Int) -> Unit,
    modifier: Modifier = Modifier,
    topPadding: Dp = 24.dp,
    columns: Int = if (maxSlots > 2) 3 else 2,
    dragEnabled: Boolean = true,
    showEditButton: Boolean = true,
    showPromptBadge: Boolean = false,
) {
    // rememberUpdatedState lets the pointerInput coroutine read the latest list and callback,
    // since it restarts only when its own keys change and photos and onMove are not among them.
    val currentPhotos by rememberUpdatedState(photos)
    val currentOnMove by rememberUpdatedState(onMove)
    // Id of the photo being dragged, or null when no drag is active; using the id lets the state
    // follow the photo when the list is reordered.
    var draggingKey by remember { mutableStateOf<String?>(null) }
    // Id of the photo just dropped or cancelled, kept above its neighbours while it animates back
    // and cleared by the finishedListener below.
    var releasedKey by remember { mutableStateOf<String?>(null) }
    var dragOrigin by remember { mutableStateOf(Offset.Zero) }
    // The dragged cell is drawn at dragOrigin + (pointerPosition - pointerStart), so it moves by
    // exactly the finger's travel since the long press.
    var pointerStart by remember { mutableStateOf(Offset.Zero) }
    var pointerPosition by remember { mutableStateOf(Offset.Zero) }

    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = gridMinHeight)
            .padding(top = topPadding)
    ) {
        // Example: maxWidth 300dp with 3 columns gives (300 - 10 - 4) / 3 ≈ 95.33dp per cell.
        val cellSize = (maxWidth - gridSpacing * (columns - 1) - gridPadding * 2) / columns
        val density = LocalDensity.current
        val widthPx = with(density) { maxWidth.roundToPx() }
        val cellPx = with(density) { cellSize.roundToPx() }
        val spacingPx = with(density) { gridSpacing.roundToPx() }
        val paddingPx = with(density) { gridPadding.roundToPx() }
        // Distance from one column or row start to the next; at density 3 that is 286 + 15 =
        // 301px.
        val stepPx = cellPx + spacingPx
        // Ceiling division: 5 slots in 3 columns needs 2 rows.
        val rows = (maxSlots + columns - 1) / columns
        // Continuing the example: 6 * 2 + 2 * 286 + 1 * 15 = 599px.
        val gridHeightPx = paddingPx * 2 + rows * cellPx + (rows - 1) * spacingPx

        // The last column is aligned to the right edge so rounding errors do not accumulate there.
        fun cellOffset(index: Int): Offset {
            val column = index % columns
            val y = paddingPx + index / columns * stepPx
            // Example with 3 columns: index 4 is column 1, row 1, giving x = y = 6 + 301 = 307;
            // index 2 gives x = 900 - 6 - 286 = 608.
            val x = if (column == columns - 1) widthPx - paddingPx - cellPx else paddingPx + column * stepPx
            return Offset(x.toFloat(), y.toFloat())
        }

        // Index of the photo cell under the given position, or null when it hits no photo.
        fun indexAt(position: Offset): Int? {
            // Only filled slots are candidates, so a long press or a drop on an empty slot, a gap
            // or the padding yields null.
            val count = minOf(maxSlots, currentPhotos.size)
            for (index in 0 until count) {
                val cell = cellOffset(index)
                // Ranges are half-open, so a point on the shared edge belongs to one cell only and
                // the gaps between cells match nothing.
                if (position.x >= cell.x && position.x < cell.x + cellPx) {
                    if (position.y >= cell.y && position.y < cell.y + cellPx) {
                        return index
                    }
                }
            }
            return null
        }

        Layout(
            content = {
                for (index in 0 until maxSlots) {
                    // Slots past the end of photos become add placeholders; photos beyond maxSlots
                    // are not drawn.
                    val photo = photos.getOrNull(index)
                    // Keying by photo id moves each photo's composition and animation state with
                    // it when the list is reordered; empty slots are keyed by index.
                    key(photo?.id ?: "empty_$index") {
                        val isDragging = photo != null && draggingKey == photo.id
                        val isReleased = photo != null && releasedKey == photo.id
                        val slotOffset = cellOffset(index)
                        // Once the drag ends or the list reorders, the target becomes the slot, so
                        // the cell slides from wherever it was to its new place.
                        val targetOffset = if (isDragging) pointerPosition - pointerStart + dragOrigin else slotOffset
                        val animatedOffset by animateOffsetAsState(
                            targetValue = targetOffset,
                            animationSpec = if (isDragging) snap<Offset>() else tween<Offset>(durationMillis = 100),
                            label = "photoGridPosition",
                            finishedListener = {
                                if (releasedKey == photo?.id) releasedKey = null
                            },
                        )
                        // Dragged cell grows slightly and shrinks back on release.
                        val scale by animateFloatAsState(
                            targetValue = if (isDragging) 1.05f else 1f,
                            animationSpec = tween(durationMillis = 100),
                            label = "photoGridScale",
                        )
                        PhotoGridCell(
                            photo = photo,
                            index = index,
                            addIconRes = addIconRes,
                            addIconSize = addIconSize,
                            showEditButton = showEditButton && photo != null && !isDragging,
                            showPromptBadge = showPromptBadge && photo != null,
                            onAddClick = onAddClick,
                            onPhotoClick = onPhotoClick,
                            onEditClick = onEditClick,
                            modifier = Modifier
                                .zIndex(if (!isDragging && !isReleased) 0f else 1f)
                                .graphicsLayer {
                                    // Layout positions never change during a drag; only this
                                    // draw-time translation does, measured from the slot where the
                                    // Layout placed the child.
                                    translationX = animatedOffset.x - slotOffset.x
                                    translationY = animatedOffset.y - slotOffset.y
                                    scaleX = scale
                                    scaleY = scale
                                },
                        )
                    }
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(with(density) { gridHeightPx.toDp() })
                .pointerInput(dragEnabled, maxSlots, cellPx, spacingPx, paddingPx, columns) {
                    // With dragging off, no gesture detector is installed and taps still reach the
                    // cells.
                    if (!dragEnabled) return@pointerInput
                    detectDragGesturesAfterLongPress(
                        onDragStart = { position ->
                            val index = indexAt(position) ?: return@detectDragGesturesAfterLongPress
                            val photo = currentPhotos.getOrNull(index) ?: return@detectDragGesturesAfterLongPress
                            releasedKey = null
                            draggingKey = photo.id
                            dragOrigin = cellOffset(index)
                            pointerStart = position
                            pointerPosition = position
                        },
                        onDragEnd = {
                            val key = draggingKey ?: return@detectDragGesturesAfterLongPress
                            val from = currentPhotos.indexOfFirst { it.id == key }
                            val to = indexAt(pointerPosition)
                            if (from >= 0 && to != null && to != from) {
                                // Nothing is reported when dropped on its own cell, an empty slot
                                // or a gap; the cell then just animates back.
                                currentOnMove(from, to)
                            }
                            releasedKey = key
                            draggingKey = null
                        },
                        onDragCancel = {
                            releasedKey = draggingKey
                            draggingKey = null
                        },
                        onDrag = { change, _ ->
                            if (draggingKey == null) return@detectDragGesturesAfterLongPress
                            change.consume()
                            pointerPosition = Offset(
                                change.position.x.coerceIn(0f, widthPx.toFloat()),
                                change.position.y.coerceIn(0f, gridHeightPx.toFloat()),
                            )
                        },
                    )
                },
        ) { measurables, _ ->
            val cellConstraints = Constraints.fixed(cellPx, cellPx)
            // Every child is forced to a cellPx square whatever it asks for; child i is placed at
            // cellOffset(i), matching the hit test.
            val placeables = measurables.map { it.measure(cellConstraints) }
            // The Layout reports the precomputed pixel size, the same height given to the height
            // modifier above.
            layout(widthPx, gridHeightPx) {
                placeables.forEachIndexed { index, placeable ->
                    val position = cellOffset(index)
                    placeable.place(position.x.toInt(), position.y.toInt())
                }
            }
        }
    }
}

@Composable
private fun PhotoGridCell(
    photo: PhotoGridItem?,
    index: Int,
    addIconRes: Int,
    addIconSize: Dp,
    showEditButton: Boolean,
    showPromptBadge: Boolean,
    onAddClick: () -> Unit,
    onPhotoClick: (Int) -> Unit,
    onEditClick: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // In inspection mode the network image is skipped and only the grey background shows.
    val isPreview = LocalInspectionMode.current
    Box(modifier = modifier.fillMaxSize()) {
        // Empty slot: dashed placeholder whose tap calls onAddClick without an index.
        if (photo == null) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(cellCornerRadius))
                    .background(colorResource(color.mainWhite))
                    .dashedBorder(colorResource(color.color_c4bbff), 1.dp, cellCornerRadius, 4.dp, 4.dp)
                    .onClick(onAddClick),
                contentAlignment = Alignment.Center,
            ) {
                Image(
                    painter = painterResource(addIconRes),
                    contentDescription = null,
                    modifier = Modifier.size(addIconSize),
                )
            }
        } else {
            // Photo slot; the clip applies only to this inner box, so the overlays added after it
            // are not clipped.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(placeholderCornerRadius))
                    .background(colorResource(color.color_f2f2f6))
                    .onClick { onPhotoClick(index) },
            ) {
                if (!isPreview) {
                    // Paths starting with "http" get "/widthFix" appended; any other path is
                    // passed unchanged.
                    val url = if (photo.path.startsWith("http")) photo.path + "/widthFix" else photo.path
                    Image(
                        painter = netImagePainter(url),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                    )
                }
                // Photos with the live flag get a fixed-size marker in the top-left corner.
                if (photo.live) {
                    Image(
                        painter = painterResource(drawable.ic_live_photo_full),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .padding(start = 7.dp, top = 7.dp)
                            .width(39.dp)
                            .height(17.dp),
                    )
                }
            }
            // The first slot shows the cover label; every other slot shows the edit prompt.
            if (showPromptBadge) {
                PhotoGridPromptBadge(
                    isCover = index == 0,
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(start = 5.dp, bottom = 5.dp),
                )
            }
            // The edit button is offset 2dp up and right, so it can extend past the photo's
            // clipped corner.
            if (showEditButton) {
                Image(
                    painter = painterResource(drawable.icon_photo_edit2),
                    contentDescription = stringResource(string.edit_text),
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .offset(2.dp, (-2).dp)
                        .size(editButtonSize)
                        .onClick { onEditClick(index) },
                )
            }
        }
    }
}

@Composable
private fun PhotoGridPromptBadge(isCover: Boolean, modifier: Modifier = Modifier) {
    // Width depends on the label: 38dp for the cover badge, 70dp for the prompt, which also holds
    // an icon.
    Row(
        modifier = modifier
            .width(if (isCover) 38.dp else 70.dp)
            .height(20.dp)
            .clip(CircleShape)
            .background(Color(0xA6000000)),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon appears only on the prompt badge, before the text.
        if (!isCover) {
            Image(
                painter = painterResource(drawable.edit_photo_prompt_icon),
                contentDescription = null,
                modifier = Modifier.size(12.dp),
            )
        }
        Text(
            text = stringResource(if (isCover) string.photo_cover_badge else string.profile_flow_photo_edit_prompt),
            color = Color(0xD9FFFFFF),
            style = TitleStyles.captionStyle(),
        )
    }
}
