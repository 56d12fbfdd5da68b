/*
 * Renders a bottom sheet asking the user to finish their profile, showing existing photos, name,
 * age and info alongside dashed prompt boxes and a primary button. The public entry turns raw
 * photo strings into ProfileSheetPhoto values and hands them to ProfileFillGuideContent. That
 * function switches between a compact and a regular layout based only on how many photo entries
 * there are. Empty grid slots, the prompts and the button all call the same onComplete callback,
 * while onClose goes only to StandardBottomViewWithCloseScreen. Previews cover both layouts in
 * light and dark mode.
 */
package com.zendator.galnoto.user.edit.ui

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zendator.core.ext.dashedBorder
import com.zendator.core.ext.onClick
import com.zendator.core.ext.shadow
import com.zendator.core.theme.titleStyle11Bold
import com.zendator.core.theme.titleStyle12Bold
import com.zendator.core.theme.titleStyle15Bold
import com.zendator.core.theme.titleStyle16Bold
import com.zendator.core.ui.R
import com.zendator.core.widget.sheet.BottomViewContentArea
import com.zendator.core.widget.sheet.BottomViewPrimaryButton
import com.zendator.core.widget.sheet.BottomViewRootScreen
import com.zendator.core.widget.sheet.StandardBottomViewWithCloseScreen
import com.zendator.galnoto.composeui.R as ComposeR

/**
 * Each empty string becomes a ProfileSheetPhoto with a null source, so ["x", ""] keeps two
 * entries: one photo and one empty slot. Both entries still count toward the compact threshold
 * further down.
 */
@Composable
fun ProfileFillGuideBottomView(
    title: String,
    photos: List<String>,
    name: String,
    age: String,
    info: String,
    onComplete: () -> Unit,
    onClose: () -> Unit
) {
    ProfileFillGuideContent(
        title = title,
        photos = photos.map { photo -> ProfileSheetPhoto(source = photo.takeIf(String::isNotEmpty)) },
        name = name,
        age = age,
        info = info,
        onComplete = onComplete,
        onClose = onClose
    )
}

/**
 * Stateless layout that callers inside the module, such as the previews, can drive with ready-made
 * ProfileSheetPhoto lists.
 */
@Composable
internal fun ProfileFillGuideContent(
    title: String,
    photos: List<ProfileSheetPhoto>,
    name: String,
    age: String,
    info: String,
    onComplete: () -> Unit,
    onClose: () -> Unit
) {
    // Counts list entries, not non-null sources, so three entries that are all empty still pick
    // compact, and two entries pick the regular grid. Every size, spacing and alignment below
    // branches on this one flag.
    val compact = photos.size > 2
    StandardBottomViewWithCloseScreen(onClose = onClose) {
        ProfilePhotoTitle(
            title = title,
            subtitle = stringResource(ComposeR.string.profile_fill_progress)
        )
        BottomViewContentArea {
            // Compact gets a slightly narrower cap (324 vs 325 dp), a smaller corner radius, more
            // vertical padding and tighter spacing between children.
            Column(
                modifier = Modifier
                    .widthIn(max = if (compact) 324.dp else 325.dp)
                    .fillMaxWidth()
                    .background(
                        colorResource(R.color.dialog_bg_2),
                        RoundedCornerShape(if (compact) 12.dp else 16.dp)
                    )
                    .padding(
                        horizontal = if (compact) 14.5.dp else 15.dp,
                        vertical = if (compact) 17.5.dp else 12.5.dp
                    ),
                verticalArrangement = Arrangement.spacedBy(if (compact) 14.dp else 20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                if (compact) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(5.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // Always draws exactly five slots, even for three photos. weight(1f) plus
                        // aspectRatio(1f) makes each slot a square about a fifth of the row, minus
                        // the four 5dp gaps. Photos past index 4 are not shown.
                        repeat(5) { index ->
                            Box(
                                modifier = Modifier
                                    .weight(1f)
                                    .aspectRatio(1f),
                                contentAlignment = Alignment.TopStart
                            ) {
                                // Image returns Unit, so the elvis branch runs only when there is
                                // no entry at this index or its source is null. Real photos are
                                // drawn cropped, clipped and at 45% opacity, so they read as a
                                // faded background.
                                photos.getOrNull(index)?.source?.let { source ->
                                    Image(
                                        painter = profilePhotoPainter(source),
                                        contentDescription = null,
                                        modifier = Modifier
                                            .fillMaxSize()
                                            .clip(RoundedCornerShape(12.dp))
                                            .alpha(0.45f),
                                        contentScale = ContentScale.Crop
                                    )
                                } ?: ProfileEmptyPhoto(isEmpty = true)
                            }
                        }
                    }
                } else {
                    // Pads or truncates to exactly six entries; with two photos, indices 2 to 5
                    // become null-source placeholders.
                    val gridPhotos = List(6) { index -> photos.getOrNull(index) ?: ProfileSheetPhoto(source = null) }
                    // Tapping a slot without a photo starts filling in the profile
                    val clickPhotoAt = remember(photos, onComplete) {
                        { index: Int ->
                            if (photos.getOrNull(index)?.source == null) onComplete()
                        }
                    }
                    // clickPhotoAt checks the original photos list, not gridPhotos. With two
                    // photos, taps reported for slots 2 to 5 call onComplete, and taps for slots 0
                    // and 1 do nothing.
                    ProfilePhotoGrid(photos = gridPhotos, onClick = clickPhotoAt)
                }
                // Shown in both layouts; compact only changes the text style here.
                ProfileFillIdentity(name = name, age = age, info = info, compact = compact)
                // In compact mode this prompt gets a 137dp minimum height and top-start text. In
                // regular mode it is 44dp high with text centred vertically.
                ProfileFillPrompt(
                    text = stringResource(ComposeR.string.fill_info_bottom_daily),
                    compact = compact,
                    onClick = onComplete
                )
                // This second prompt leaves compact at its default of false, so it keeps the 44dp
                // minimum height and adds the shadow.
                if (compact) {
                    ProfileFillPrompt(
                        text = stringResource(ComposeR.string.fill_info_bottom_wish),
                        shadowed = true,
                        onClick = onComplete
                    )
                }
            }
        }
        // The button does the same thing as tapping any prompt, so every action on the sheet
        // except closing leads to onComplete.
        BottomViewPrimaryButton(
            text = stringResource(ComposeR.string.fill_info_bottom_btn),
            onClick = onComplete
        )
    }
}

/**
 * Name and age share the left part of the row. The info pill is added at a fixed 159dp only when
 * info is non-empty; otherwise the name row takes the full width.
 */
@Composable
internal fun ProfileFillIdentity(name: String, age: String, info: String, compact: Boolean) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(27.5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val textStyle = if (compact) titleStyle16Bold() else titleStyle15Bold()
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Compose measures weighted children after unweighted ones, so the age text and the
            // 6dp spacer keep their full width and a long name is cut with an ellipsis.
            Text(
                text = name,
                modifier = Modifier.weight(1f),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = textStyle
            )
            Spacer(modifier = Modifier.width(6.dp))
            Text(text = age, maxLines = 1, style = textStyle)
        }
        if (info.isNotEmpty()) {
            Box(
                modifier = Modifier
                    .width(159.dp)
                    .heightIn(min = 32.dp)
                    .background(colorResource(R.color.dialog_bg_3), CircleShape)
                    .padding(horizontal = 14.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = info,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = titleStyle11Bold()
                )
            }
        }
    }
}

/**
 * A tappable dashed box holding hint text; the whole box calls onClick.
 */
@Composable
internal fun ProfileFillPrompt(
    text: String,
    compact: Boolean = false,
    shadowed: Boolean = false,
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = if (compact) 137.dp else 44.dp)
            .then(
                if (shadowed) {
                    Modifier.shadow(
                        1.dp,
                        22.dp,
                        colorResource(R.color.dialog_bg_3),
                        2.dp
                    )
                } else {
                    Modifier
                }
            )
            .background(colorResource(R.color.mainWhite), RoundedCornerShape(22.dp))
            .dashedBorder(
                color = colorResource(R.color.color_c4bbff),
                cornerRadius = 22.dp,
                dashWidth = 4.dp,
                dashGap = 4.dp
            )
            .onClick(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.5.dp),
        contentAlignment = if (compact) Alignment.TopStart else Alignment.CenterStart
    ) {
        // The purple is drawn at 46% alpha, so the text reads as a placeholder hint rather than
        // entered content.
        Text(
            text = text,
            color = colorResource(R.color.main_new_purple).copy(alpha = 0.46f),
            style = titleStyle12Bold()
        )
    }
}

@Preview(
    name = "完善资料-三张照片",
    widthDp = 375,
    heightDp = 812,
    showBackground = true
)
@Preview(
    name = "完善资料-三张照片-深色",
    widthDp = 375,
    heightDp = 812,
    showBackground = true,
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
/**
 * Three entries go down the compact branch: five slots, of which the last two are empty, plus both
 * prompts.
 */
@Composable
private fun FillGuideCompactPreview() = BottomViewRootScreen(Modifier) {
    ProfileFillGuideContent("Fill your info", listOf(ProfileSheetPhoto("a"), ProfileSheetPhoto("b"), ProfileSheetPhoto("c")), "Nickname", "24", "bio", {}, {})
}

@Preview(
    name = "完善资料-两张照片",
    widthDp = 375,
    heightDp = 812,
    showBackground = true
)
@Preview(
    name = "完善资料-两张照片-深色",
    widthDp = 375,
    heightDp = 812,
    showBackground = true,
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
/**
 * Two entries go down the regular branch: a six-slot grid with four empty slots and a single
 * prompt.
 */
@Composable
private fun FillGuidePreview() = BottomViewRootScreen(Modifier) {
    ProfileFillGuideContent("Fill your info", listOf(ProfileSheetPhoto("a"), ProfileSheetPhoto("b")), "Nickname", "24", "bio", {}, {})
}
