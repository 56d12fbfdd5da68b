/*
 * Provides Compose building blocks for a profile photo sheet: a dashed placeholder tile, a grid of
 * at most six photo tiles, a centered title block and a painter chooser. ProfilePhotoGrid sizes
 * its tiles from the width it is given and splits its items into rows. Each tile shows either the
 * placeholder, when the photo has no source, or an image from profilePhotoPainter, and then adds
 * live and selection badges on top. A click on a tile reports the tile's flat index. No state is
 * held here, so every composable draws only from its parameters.
 */
package com.zendator.galnoto.user.edit.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.material3.Text
import androidx.compose.foundation.Image
import coil.compose.rememberAsyncImagePainter
import com.zendator.core.ext.dashedBorder
import com.zendator.core.ext.netImagePainter
import com.zendator.core.ext.onClick
import com.zendator.core.ext.shadowWithColor
import com.zendator.core.ui.R.color
import com.zendator.galnoto.composeui.R.drawable
import app.theme.TitleStyles

/**
 * Fills its parent with a white rounded tile that has a dashed border. isEmpty switches between a
 * faded tile with a small empty icon and a shadowed tile with an add icon.
 */
@Composable
fun ProfileEmptyPhoto(isEmpty: Boolean = false) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .then(
                if (isEmpty) {
                    // Empty tiles are dimmed to 40% opacity and get no shadow, so they read as
                    // inactive.
                    Modifier.alpha(0.4f)
                } else {
                    Modifier.shadowWithColor(
                        3.dp,
                        12.dp,
                        colorResource(color.dialog_bg_3),
                        2.dp
                    )
                }
            )
            .background(colorResource(color.mainWhite), RoundedCornerShape(12.dp))

            .dashedBorder(
                colorResource(color.color_c4bbff),
                cornerRadius = 12.dp,
                dashWidth = 4.dp,
                dashGap = 4.dp
            ),
        contentAlignment = Alignment.Center
    ) {
        // The empty icon is a thin 7 by 1.5 dp mark, while the add icon is a square of about 14.6
        // dp.
        Image(
            painter = painterResource(
                if (isEmpty) drawable.ic_profile_photo_empty else drawable.ic_profile_photo_add
            ),
            contentDescription = null,
            modifier = if (isEmpty) Modifier.size(7.dp, 1.5.dp) else Modifier.size(14.615.dp)
        )
    }
}

@Composable
fun ProfilePhotoGrid(
    photos: List<ProfileSheetPhoto>,
    onClick: ((Int) -> Unit)? = null,
    cornerRadius: Dp = 12.dp,
    padToSix: Boolean = false
) {
    // BoxWithConstraints exposes maxWidth, which here is at most 295 dp, and the tile size is
    // derived from it.
    BoxWithConstraints(
        modifier = Modifier
            .widthIn(max = 295.dp)
            .fillMaxWidth()
    ) {
        // Three tiles and two 5 dp gaps fill the width, so at 295 dp each tile is (295 - 10) / 3 =
        // 95 dp. Tiles keep this size in the two-column layout as well, so those rows are narrower
        // and centered.
        val itemSize = (maxWidth - 10.dp) / 3
        // Four photos are laid out two per row
        val columns = if (!padToSix && photos.size == 4) 2 else 3
        // When padding, missing slots are null and render as empty space
        val displayItems: List<ProfileSheetPhoto?> = if (padToSix) {
            // Indices past the list give null, and photos beyond six are dropped. For example, two
            // photos give two tiles plus four spacers, which make two full rows of three.
            List(6) { photos.getOrNull(it) }
        } else {
            // Without padding there are no nulls, so rows may be short. For example, five photos
            // give a row of three and a centered row of two.
            photos.take(6)
        }
        Column(verticalArrangement = Arrangement.spacedBy(5.dp)) {
            displayItems.chunked(columns).forEachIndexed { rowIndex, rowItems ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(5.dp, Alignment.CenterHorizontally)
                ) {
                    rowItems.forEachIndexed { columnIndex, photo ->
                        if (photo == null) {
                        Spacer(modifier = Modifier.size(itemSize))
                        } else {
                            // This index matches the photo's position in photos, because take and
                            // getOrNull both keep the order. For example, row 1, column 0 gives 3
                            // with three columns and 2 with two columns.
                            val itemIndex = rowIndex * columns + columnIndex
                            // The click modifier is added only when a callback exists, so grids
                            // without a callback do not react to taps.
                            Box(
                                modifier = Modifier
                                    .size(itemSize)
                                    .then(
                                        if (onClick == null) Modifier
                                        else Modifier.onClick { onClick(itemIndex) }
                                    )
                            ) {
                                // A missing source draws the non-empty placeholder, whose 12 dp
                                // corners do not follow cornerRadius.
                                when (val source = photo.source) {
                                    null -> ProfileEmptyPhoto()
                                    else -> Image(
                                        painter = profilePhotoPainter(source),
                                        contentDescription = null,
                                        modifier = Modifier
                                            .fillMaxSize()
                                            .clip(RoundedCornerShape(cornerRadius)),
                                        contentScale = ContentScale.Crop
                                    )
                                }
                                // The live badge sits in the top-left corner over the image or
                                // placeholder.
                                if (photo.live) {
                                    Image(
                                        painter = painterResource(drawable.ic_live_photo_full),
                                        contentDescription = null,
                                        modifier = Modifier
                                            .align(Alignment.TopStart)
                                            .padding(7.dp)
                                            .size(39.dp, 17.dp)
                                    )
                                }
                                // selected is a nullable flag: true and false pick the selected or
                                // unselected badge in the top-right corner, and null shows no
                                // badge.
                                when (photo.selected) {
                                    true -> Image(
                                        painter = painterResource(drawable.avatar_test_create_selected),
                                        contentDescription = null,
                                        modifier = Modifier
                                            .align(Alignment.TopEnd)
                                            .padding(top = 7.dp, end = 6.5.dp)
                                            .size(17.dp)
                                    )
                                    false -> Image(
                                        painter = painterResource(drawable.ic_profile_photo_unselected),
                                        contentDescription = null,
                                        modifier = Modifier
                                            .align(Alignment.TopEnd)
                                            .padding(top = 7.dp, end = 6.5.dp)
                                            .size(17.dp)
                                    )
                                    null -> Unit
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Stacks a centered title above an optional smaller subtitle with a 5 dp gap between them.
 * titleStyle changes only the title.
 */
@Composable
fun ProfilePhotoTitle(
    title: String,
    subtitle: String? = null,
    titleStyle: TextStyle = TitleStyles.titleStyle20Bold()
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(5.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(title, textAlign = TextAlign.Center, style = titleStyle)
        // Both null and empty subtitles are skipped, so no blank line or gap is added.
        if (!subtitle.isNullOrEmpty()) {
            Text(
                subtitle,
                textAlign = TextAlign.Center,
                style = TitleStyles.titleStyle12().copy(lineHeight = 20.sp)
            )
        }
    }
}

/**
 * An Int is treated as a drawable resource id and a String goes through netImagePainter. Anything
 * else, including null, is handed to Coil.
 */
@Composable
fun profilePhotoPainter(source: Any?): Painter =
    when (source) {
        is Int -> painterResource(source)
        is String -> netImagePainter(source)
        else -> rememberAsyncImagePainter(source)
    }
