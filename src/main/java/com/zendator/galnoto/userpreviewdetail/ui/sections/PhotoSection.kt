/*
 * Renders one photo block of a user preview. PreviewPhoto picks a blurred or normal image URL and
 * sizes its frame from the blur state or the loaded image's intrinsic size. It then stacks a
 * placeholder, the image, an optional live-photo badge and slot, an optional prompt bubble and a
 * blur mask in one Box, where later children draw on top. The blur flag decides the overlays: live
 * and prompt overlays appear only when unblurred, the mask only when blurred. reportBounds turns
 * layout coordinates into a root-relative Rect for the caller.
 */
package com.zendator.galnoto.userpreviewdetail.ui.sections

import com.zendator.core.ext.netImagePainter
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeR
import com.zendator.galnoto.userpreviewdetail.model.BlockData
import com.zendator.galnoto.userpreviewdetail.ui.GenderPronouns
import app.theme.TitleStyles
import kotlin.ranges.coerceAtLeast

/**
 * Size of the live badge drawn at the top-left of an unblurred live photo.
 */
private val liveBadgeWidth = 48.dp
private val liveBadgeHeight = 21.dp

/**
 * Fills the whole photo frame with a 38% alpha dark scrim and centers a description and a pill
 * button on it. blurDescActionOne chooses between two description strings, and each is formatted
 * with the pronoun for the photo's gender. Tapping the pill calls onBlurEdit.
 */
@Composable
private fun PhotoBlurMask(photo: BlockData.Photo, onBlurEdit: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.color_313131).copy(alpha = 0.38f)),
    ) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(
                    if (photo.blurDescActionOne) {
                        ComposeR.string.action_photo_blur_desc_action_one
                    } else {
                        ComposeR.string.action_photo_blur_desc_action_two
                    },
                    GenderPronouns.pronounFor(photo.gender),
                ),
                style = TitleStyles.titleStyle14BoldFixed.copy(
                    color = colorResource(R.color.mainWhiteAlways),
                    textAlign = TextAlign.Center,
                ),
            )
            Spacer(modifier = Modifier.height(20.dp))
            Text(
                text = stringResource(ComposeR.string.action_photo_blur_btn),
                style = TitleStyles.titleStyle14BoldFixed.copy(
                    color = colorResource(R.color.mainWhiteAlways),
                    textAlign = TextAlign.Center,
                ),
                modifier = Modifier
                    .clip(RoundedCornerShape(360.dp))
                    .background(colorResource(R.color.title_bar_right))
                    .onClick(onClick = onBlurEdit)
                    .padding(horizontal = 23.dp, vertical = 7.dp),
            )
        }
    }
}

/**
 * The text and the icon share one Box, so the icon overlays the bubble's left edge. The 32dp start
 * padding leaves room for it: the icon starts at 9dp and is 18dp wide, ending at 27dp.
 */
@Composable
private fun PhotoPrompt(text: String, modifier: Modifier = Modifier) {
    Box(modifier = modifier) {
        Text(
            text = text,
            style = TitleStyles.titleStyle13BoldFixed.copy(color = colorResource(R.color.mainWhiteAlways)),
            modifier = Modifier
                .clip(RoundedCornerShape(17.dp))
                .background(colorResource(R.color.black45))
                .padding(
                    start = 32.dp,
                    top = 8.dp,
                    end = 18.dp,
                    bottom = 8.dp,
                ),
        )
        // Declared after the text so it draws on top. The padding before size offsets it, and the
        // padding after size shrinks the drawn glyph to 12dp inside the 18dp box.
        Image(
            painter = painterResource(ComposeR.drawable.msg_bubble_user_image_prompt),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 9.dp, top = 8.dp)
                .size(18.dp)
                .padding(3.dp),
        )
    }
}

/**
 * Drawn beneath the network image, so it shows through until that painter has content.
 */
@Composable
fun PreviewImagePlaceholder(
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .background(colorResource(R.color.activityBgLight)),
        contentAlignment = Alignment.Center,
    ) {
        Image(
            painter = painterResource(ComposeR.drawable.post_list_placeholder_icon),
            contentDescription = null,
        )
    }
}

/**
 * Builds the Rect from the node's top-left in root coordinates and its pixel size, so the caller
 * gets on-screen bounds rather than parent-relative ones.
 */
private fun reportBounds(onPositioned: (Rect) -> Unit, coords: LayoutCoordinates) {
    onPositioned(Rect(coords.positionInRoot(), coords.size.toSize()))
}

@Composable
fun PreviewPhoto(
    data: BlockData.Photo,
    livePhotoSlot: @Composable (Modifier, String, Any?) -> Unit,
    slotValue: Any?,
    onPositioned: (Rect) -> Unit,
    onLiveTap: () -> Unit,
    onBlurEdit: () -> Unit,
    onBlurDisplayed: () -> Unit,
) {
    // Keyed on data, so onBlurDisplayed fires once for each new Photo value that is blurred, not
    // on every recomposition.
    LaunchedEffect(data) {
        if (data.blurred) {
            onBlurDisplayed()
        }
    }

    // For example, url "p" gives "p/widthFix_blur" when blurred and "p/widthFix" otherwise.
    val url = if (data.blurred) "${data.url}/widthFix_blur" else "${data.url}/widthFix"
    val painter = netImagePainter(url)
    val intrinsic = painter.intrinsicSize
    // Before the image loads, the intrinsic size may be unspecified or zero. This check keeps the
    // ratio below from dividing by zero and sends the frame to the fixed 204dp height instead.
    val hasIntrinsicSize = intrinsic != Size.Unspecified && intrinsic.width > 0 && intrinsic.height > 0
    val imageModifier = when {
        data.blurred -> Modifier
            .fillMaxWidth()
            .aspectRatio(1.8f)

        // The ratio is floored at 0.25. A 300x2000 image, with a ratio of 0.15, is framed at 0.25,
        // so its height is four times its width and Crop trims the excess.
        hasIntrinsicSize -> Modifier
            .fillMaxWidth()
            .aspectRatio((intrinsic.width / intrinsic.height).coerceAtLeast(0.25f))

        else -> Modifier
            .fillMaxWidth()
            .height(204.dp)
    }

    // The positioning callback follows the sizing modifier, so the reported Rect is the final
    // frame. It fires again whenever layout moves or resizes the box.
    Box(
        modifier = imageModifier.onGloballyPositioned { coords ->
            reportBounds(onPositioned, coords)
        },
    ) {
        PreviewImagePlaceholder(Modifier.matchParentSize())

        // Crop fills the frame. Visible cropping only happens where the frame's ratio differs from
        // the image's, as in the fixed 1.8 blurred frame or the clamped ratio.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.Crop,
        )

        if (!data.blurred && data.livePhotoUrl != null) {
            Image(
                painter = painterResource(ComposeR.drawable.ic_live_photo_full),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(start = 11.dp, top = 16.dp)
                    .size(liveBadgeWidth, liveBadgeHeight),
            )

            // The slot spans the whole frame, and a tap anywhere on it calls onLiveTap. It is
            // declared after the badge, so it sits above it.
            livePhotoSlot(
                Modifier
                    .matchParentSize()
                    .onClick(onClick = onLiveTap),
                data.livePhotoUrl,
                slotValue,
            )
        }

        // A null, empty or whitespace-only prompt shows no bubble.
        if (!data.blurred && !data.promptText.isNullOrBlank()) {
            PhotoPrompt(
                text = data.promptText,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(
                        start = 16.dp,
                        end = 22.dp,
                        bottom = 16.dp,
                    ),
            )
        }

        // Declared last so the scrim and its button cover the image and placeholder.
        if (data.blurred) {
            PhotoBlurMask(data, onBlurEdit)
        }
    }
}
