/*
 * Shows sample stories as swipeable cards in an overlay, with a row of page dots and a button that
 * calls onDismiss. ZalnoRenSampleOverlay runs a HorizontalPager over a virtual page range from
 * pageCount and maps each virtual page back to a story by modulo, so swiping wraps around in both
 * directions. Each page is drawn by ZalnoRenSampleCard. The same pagerState drives both the pager
 * and the dot row, so the filled dot follows the page in view.
 */
package com.zendator.galnoto.zalnoren.share.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zendator.core.ext.netImagePainter
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R as CoreR
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.zalnoren.share.model.response.StorySampleResponse
import com.zendator.core.theme.titleStyle12Bold
import com.zendator.core.theme.titleStyle14Bold
import com.zendator.core.theme.titleStyle15Bold
import widget.NimUploader.BoxText

/**
 * Draws one story as a rounded card: a title, the story photo and the story text, stacked over a
 * background image that fills the card.
 */
@Composable
private fun ZalnoRenSampleCard(
    story: StorySampleResponse.Story,
    modifier: Modifier = Modifier
) {
    val shape = RoundedCornerShape(20.dp)
    Box(
        modifier = modifier
            .fillMaxSize()
            .clip(shape)
            .background(colorResource(R.color.dialog_white_bg)),
    ) {
        // matchParentSize makes the background take the Column's measured size and not add to it,
        // and FillBounds stretches it to fill the card.
        Image(
            painter = painterResource(R.drawable.love_story_sample_card_bg),
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.FillBounds
        )
        // The Column scrolls, so long story text stays readable when the pager gives the card less
        // height than its content needs.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 29.dp, vertical = 26.dp),

            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            Text(
                text = stringResource(R.string.love_story_sample_title),
                style = titleStyle12Bold().copy(lineHeight = 20.sp),
                color = colorResource(CoreR.color.color_6f58e2).copy(alpha = 0.6f)
            )

            // In inspection mode a bundled drawable is shown instead of the loaded photo.
            val photoPainter: Painter = if (LocalInspectionMode.current) {
                painterResource(CoreR.drawable.photo_empty_male)
            } else {
                netImagePainter(story.img)
            }
            // With the 270 dp card width from the overlay, minus 29 dp padding on each side, the
            // photo is 212 dp wide and its height follows from the aspect ratio, about 110 dp.
            Image(
                painter = photoPainter,
                contentDescription = stringResource(R.string.love_story_sample_photo),
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.9272727f)
                    .clip(RoundedCornerShape(16.dp)),
                contentScale = ContentScale.Crop
            )

            // The story text sits under the photo and can be any length, because the Column
            // scrolls.
            Text(
                text = story.txt,
                style = titleStyle14Bold().copy(lineHeight = 22.sp),
                color = colorResource(CoreR.color.text_title)
            )
        }
    }
}

/**
 * Renders nothing for an empty list. With one story it shows a single page with swiping turned
 * off. With more stories, swiping loops through them without end.
 */
@Composable
fun ZalnoRenSampleOverlay(
    stories: List<StorySampleResponse.Story>,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Returning early also keeps the later modulo by realPageCount from dividing by zero.
    if (stories.isEmpty()) return
    val realPageCount = stories.size
    val isMultiPage = realPageCount > 1
    // Start in the middle of the virtual page range, aligned to the first story, so paging loops both ways
    val initialPage = if (!isMultiPage) {
        0
    } else {
        // With 3 stories, Int.MAX_VALUE / 2 is 1073741823, which leaves remainder 0 mod 3, so
        // paging starts there on stories[0]. With 2 stories the remainder is 1, so it starts at
        // 1073741822.
        pageCount(realPageCount) / 2 - (pageCount(realPageCount) / 2) % realPageCount
    }
    // The pageCount lambda returns the same virtual count as the one used to compute initialPage,
    // so the start page is always inside the range.
    val pagerState = rememberPagerState(
        initialPage = initialPage,
        pageCount = { pageCount(realPageCount) }
    )

    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .safeDrawingPadding()
            .padding(vertical = 24.dp),
        contentAlignment = Alignment.Center
    ) {
        // Leave room for the spacers, the indicator row and the button below the pager
        val pagerHeight = (maxHeight - 142.dp).coerceIn(0.dp, 342.dp)

        // The 142 dp taken from maxHeight is the 39 dp spacer plus the 8 dp dots plus the 51 dp
        // spacer plus the 44 dp button. For example, a 400 dp maxHeight leaves 258 dp for the
        // pager, 600 dp is capped at 342 dp, and 100 dp gives 0.
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Swiping is turned off when there is only one story, so that single page stays fixed.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(pagerHeight),
                userScrollEnabled = isMultiPage,
            ) { page ->
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 24.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The modulo turns a virtual page index into a story index. For example, page
                    // 1073741824 with 3 stories shows stories[1].
                    ZalnoRenSampleCard(
                        story = stories[page % realPageCount],
                        modifier = Modifier.width(270.dp)
                    )
                }
            }

            Spacer(modifier = Modifier.height(39.dp))

            Row(
                horizontalArrangement = Arrangement.spacedBy(9.dp),
            ) {
                // There is one dot per real story, not per virtual page. The selected dot comes
                // from reducing currentPage by the same modulo the pager uses.
                repeat(realPageCount) { index ->
                    val selected = (pagerState.currentPage % realPageCount) == index
                    // The current page gets a filled white circle, and the other pages get white
                    // outlines of the same 8 dp size.
                    if (selected) {
                        Box(
                            modifier = Modifier
                                .size(8.dp)
                                .background(colorResource(CoreR.color.mainWhiteAlways), CircleShape)
                        )
                    } else {
                        Box(
                            modifier = Modifier
                                .size(8.dp)
                                .border(
                                    width = 1.dp,
                                    color = colorResource(CoreR.color.mainWhiteAlways),
                                    shape = CircleShape
                                )
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.height(51.dp))

            // Clipping comes before background, so the fill takes the pill shape. The Button role
            // lets accessibility services announce the text as a button, and a tap calls
            // onDismiss.
            BoxText(
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .width(275.dp)
                    .height(44.dp)
                    .clip(CircleShape)
                    .background(colorResource(CoreR.color.main_new_purple))
                    .semantics {
                        role = Role.Button
                    }
                    .onClick(onDismiss),
                text = stringResource(R.string.complete_basic_routine_help_enter),
                style = titleStyle15Bold(),
                color = colorResource(CoreR.color.mainWhiteAlways)
            )
        }
    }
}

/**
 * A single story gets exactly one page. More stories get Int.MAX_VALUE virtual pages, so looping
 * never reaches an end.
 */
private fun pageCount(realCount: Int): Int {
    return if (realCount > 1) Int.MAX_VALUE else 1
}
