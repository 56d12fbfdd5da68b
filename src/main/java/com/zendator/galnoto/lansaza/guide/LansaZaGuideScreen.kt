/*
 * Shows a two-page swipeable introduction screen. It loops by giving a HorizontalPager far more
 * pages than it has content, then mapping each pager index to content with modulo PageCount. The
 * public screen wraps its onAction callback into two remembered click lambdas and passes them to a
 * stateless content composable. That composable stacks a full-screen background, the pager with an
 * indicator row under it, and a top-end close button on top. Each pager page draws an illustration
 * and then a fixed-height card pinned to its bottom, with the illustration lifted so it overlaps
 * the card's top edge by a dimension-resource amount. The close button emits CloseClick and the
 * button on both cards emits PrimaryClick.
 */
package com.zendator.galnoto.lansaza.guide

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zendator.core.ext.getColor
import com.zendator.core.ext.getDimen
import com.zendator.core.ext.onClick
import com.zendator.core.theme.titleStyle14Bold
import com.zendator.core.theme.titleStyle23Bold
import com.zendator.core.ui.R as CoreR
import com.zendator.core.widget.button.TextActionButton
import com.zendator.galnoto.lansaza.guide.model.LansaZaGuideIntent
import com.zendator.galnoto.lansaza.guide.model.LansaZaGuideUiState
import com.zendator.galnoto.composeui.R

// =====================================================
// 尺寸
// =====================================================

private val CardWidthMargin = 25.dp
/**
 * Sets the card's fixed height and is also the base for each illustration's bottom padding, so
 * changing it moves the card and the illustrations together.
 */
private val CardHeight = 260.dp
private val CardCorner = 22.dp
private val CardToIndicatorGap = 22.5.dp

private val ButtonCorner = 22.dp

private val CloseIconSize = 18.dp
/**
 * The close icon sits centred in a larger square so the touch target stays 44dp while the drawn
 * icon stays 18dp.
 */
private val CloseHitSize = 44.dp

/**
 * Gives the width of the illustration boxes; every illustration x offset below is measured from
 * the left edge of this 375dp frame.
 */
private val DesignWidth = 375.dp
private val Page1CharacterSize = 306.dp
private val Page1BubbleWidth = 249.dp
private val Page1BubbleHeight = 45.dp
private val Page1TagWidth = 92.dp
private val Page1TagHeight = 45.dp
/**
 * Places the tag image in the 375dp frame at x 250, so its right edge is at 250 + 92 = 342dp.
 */
private val Page1TagX = 250.dp

private val Page2IllustrationHeight = 323.dp
private val Page2DetectWidth = 315.5.dp
private val Page2DetectHeight = 323.dp
private val Page2DetectX = 29.5.dp
private val Page2SincereBubbleWidth = 133.dp
private val Page2SincereBubbleHeight = 45.dp

// =====================================================
// 主屏幕
// =====================================================

/**
 * AI 闺蜜功能介绍页
 *
 * 页面只负责展示界面并转发按钮事件：
 * 1. 顶部关闭按钮：发出 CloseClick
 * 2. 底部主按钮：发出 PrimaryClick
 *
 * 页面不直接结束 Activity，也不写页面私有业务状态。
 *
 * @param state 页面状态
 * @param onAction UI 事件回调
 * @param modifier 外层修饰
 */
@Composable
fun LansaZaGuideScreen(
    state: LansaZaGuideUiState,
    onAction: (LansaZaGuideIntent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on onAction, so the same lambda instance survives recomposition until the callback
    // itself changes.
    val onCloseClick = remember(onAction) {
        { onAction(LansaZaGuideIntent.CloseClick) }
    }
    val onPrimaryClick = remember(onAction) {
        { onAction(LansaZaGuideIntent.PrimaryClick) }
    }

    // Always starts at LoopInitialPage, which maps to the first content page because 1000 % 2 is
    // 0.
    LansaZaGuideScreenContent(
        modifier = modifier,
        initialPage = LoopInitialPage,
        onCloseClick = onCloseClick,
        onPrimaryClick = onPrimaryClick,
    )
}

@Composable
private fun LansaZaGuideScreenContent(
    modifier: Modifier = Modifier,
    initialPage: Int,
    onCloseClick: () -> Unit,
    onPrimaryClick: () -> Unit,
) {
    // The pager has 10,000 pages but only two kinds of content. Starting at 1,000 lets the user
    // swipe back about 1,000 pages and forward about 9,000 before reaching either real end.
    val pagerState = rememberPagerState(
        initialPage = initialPage,
        pageCount = { LoopPageCount },
    )

    // Folds the pager index back into 0..PageCount-1 for the indicator. For example, page 1003
    // gives 1003 % 2 = 1, which highlights the second dot.
    val selectedIndicatorIndex = pagerState.currentPage % PageCount

    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // FillBounds stretches the background to the whole screen without keeping its aspect
        // ratio.
        Image(
            painter = painterResource(R.drawable.ai_bestie_guide_bg),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds,
        )

        // Only navigation-bar padding is applied here, so page illustrations may extend under the
        // status bar.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Weight 1f gives the pager all the height left after the indicator row and its
            // padding have been measured.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
            ) { realPageIndex ->
                when (realPageIndex % PageCount) {
                    // Remainder 0 is the first page. The else branch catches every other
                    // remainder, which with PageCount 2 can only be 1, the second page.
                    0 -> LansaZaGuidePage(
                        title = stringResource(R.string.ai_bestie_guide_page1_title),
                        subtitle = stringResource(R.string.ai_bestie_guide_page1_subtitle),
                        primaryButtonText = stringResource(R.string.ai_bestie_guide_page1_button),
                        onPrimaryClick = onPrimaryClick,
                        illustration = {
                            LansaZaGuidePage1Illustration()
                        }
                    )

                    else -> LansaZaGuidePage(
                        title = stringResource(R.string.ai_bestie_guide_page2_title),
                        subtitle = stringResource(R.string.ai_bestie_guide_page2_subtitle),
                        primaryButtonText = stringResource(R.string.ai_bestie_guide_page2_button),
                        onPrimaryClick = onPrimaryClick,
                        illustration = {
                            LansaZaGuidePage2Illustration()
                        }
                    )
                }
            }

            // indicator 高度属于底部区域，不遮挡卡片
            LansaZaGuideIndicators(
                selectedIndex = selectedIndicatorIndex,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = CardToIndicatorGap,
                        bottom = getDimen(R.dimen.ai_bestie_guide_indicator_bottom),
                    ),
            )
        }

        // Declared last in the Box so it draws above the pager and stays tappable over the
        // illustrations.
        LansaZaGuideCloseButton(
            onClick = onCloseClick,
            modifier = Modifier.align(Alignment.TopEnd),
        )
    }
}
// =====================================================
// 分页内容
// =====================================================

@Composable
private fun LansaZaGuidePage(
    title: String,
    subtitle: String,
    primaryButtonText: String,
    onPrimaryClick: () -> Unit,
    illustration: @Composable BoxScope.() -> Unit,
) {
    // The illustration is drawn first and the card second, so the card covers whatever part of the
    // illustration reaches into it.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Runs in this Box's scope, which lets the illustration align itself against the page
        // bottom just as the card does.
        illustration()

        // zIndex 1 keeps the card above the illustration even if the call order changes.
        LansaZaGuideCard(
            title = title,
            subtitle = subtitle,
            primaryButtonText = primaryButtonText,
            onPrimaryClick = onPrimaryClick,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .zIndex(1f),
        )
    }
}

/**
 * Draws the first page's illustration: a character, a speech bubble and a tag placed by absolute
 * offsets in a design-width frame. The frame's bottom padding is CardHeight minus the page-1
 * overlap dimension, so the frame's bottom edge sits that overlap distance below the card's top
 * edge. width() still yields to the parent's maximum width, so on screens narrower than 375dp the
 * frame shrinks while the offsets stay in design dp.
 */
@Composable
internal fun BoxScope.LansaZaGuidePage1Illustration() {
    Box(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .padding(
                bottom = CardHeight - getDimen(R.dimen.ai_bestie_guide_page1_card_overlap)
            )
            .width(DesignWidth)
            .height(getDimen(R.dimen.ai_bestie_guide_page1_illustration_height)),
        contentAlignment = Alignment.TopStart,
    ) {
        // Bottom-centred in the frame, so the character's feet meet the frame bottom inside the
        // card overlap.
        Image(
            painter = painterResource(R.drawable.ai_bestie_guide_ellie_wave),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .size(Page1CharacterSize),
            contentScale = ContentScale.Fit,
        )

        // Sits at the top of the frame (y 0) with a resource-driven x, so only the horizontal
        // position can vary with resources.
        Image(
            painter = painterResource(R.drawable.ai_bestie_guide_bubble_warm),
            contentDescription = null,
            modifier = Modifier
                .offset(
                    x = getDimen(R.dimen.ai_bestie_guide_page1_bubble_x),
                    y = 0.dp,
                )
                .size(
                    width = Page1BubbleWidth,
                    height = Page1BubbleHeight,
                ),
            contentScale = ContentScale.Fit,
        )

        // The x position is a fixed constant and the y position comes from resources, the opposite
        // of the bubble above.
        Image(
            painter = painterResource(R.drawable.ai_bestie_guide_tag_female),
            contentDescription = null,
            modifier = Modifier
                .offset(
                    x = Page1TagX,
                    y = getDimen(R.dimen.ai_bestie_guide_page1_tag_y),
                )
                .size(
                    width = Page1TagWidth,
                    height = Page1TagHeight,
                ),
            contentScale = ContentScale.Fit,
        )
    }
}

/**
 * Draws the second page's illustration the same way as page one, using the page-2 overlap
 * dimension and a fixed 323dp frame height instead of a resource height.
 */
@Composable
internal fun BoxScope.LansaZaGuidePage2Illustration() {
    Box(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .padding(
                bottom = CardHeight - getDimen(R.dimen.ai_bestie_guide_page2_card_overlap)
            )
            .width(DesignWidth)
            .height(Page2IllustrationHeight),
        contentAlignment = Alignment.TopStart,
    ) {
        // Matches the frame height exactly and starts at x 29.5, covering 29.5..345dp of the 375dp
        // frame from top to bottom.
        Image(
            painter = painterResource(R.drawable.ai_bestie_guide_ellie_detect),
            contentDescription = null,
            modifier = Modifier
                .offset(
                    x = Page2DetectX,
                    y = 0.dp,
                )
                .size(
                    width = Page2DetectWidth,
                    height = Page2DetectHeight,
                ),
            contentScale = ContentScale.Fit,
        )

        // Both coordinates come from resources, so this bubble can be moved without code changes.
        Image(
            painter = painterResource(R.drawable.ai_bestie_guide_bubble_sincere),
            contentDescription = null,
            modifier = Modifier
                .offset(
                    x = getDimen(R.dimen.ai_bestie_guide_page2_sincere_bubble_x),
                    y = getDimen(R.dimen.ai_bestie_guide_page2_sincere_bubble_y),
                )
                .size(
                    width = Page2SincereBubbleWidth,
                    height = Page2SincereBubbleHeight,
                ),
            contentScale = ContentScale.Fit,
        )
    }
}

// =====================================================
// 局部组件
// =====================================================

@Composable
private fun LansaZaGuideCard(
    title: String,
    subtitle: String,
    primaryButtonText: String,
    onPrimaryClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Padding before background makes the coloured area 25dp narrower on each side. The second
    // padding then insets the content a further 34dp inside that colour.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = CardWidthMargin)
            .height(CardHeight)
            .background(
                color = getColor(CoreR.color.color_6f58e2),
                shape = RoundedCornerShape(CardCorner),
            )
            .padding(horizontal = 34.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Title and subtitle are left-aligned in their own column, while the outer column centres
        // this block and the button vertically in the 260dp card.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = title,
                color = getColor(CoreR.color.mainWhiteAlways),
                style = titleStyle23Bold(),
            )

            Spacer(modifier = Modifier.height(12.dp))

            Text(
                text = subtitle,
                color = getColor(CoreR.color.mainWhiteAlways),
                style = titleStyle14Bold(),
            )
        }

        // Separates the text block from the 44dp button. Together with the 12dp gap, these
        // spacings decide how much text fits in the fixed card height.
        Spacer(modifier = Modifier.height(29.5.dp))

        LansaZaGuidePrimaryButton(
            text = primaryButtonText,
            onClick = onPrimaryClick,
        )
    }
}

/**
 * Fills the card's inner width at a fixed 44dp height, with a 2dp white outline and a light fill
 * that share the same 22dp corner radius.
 */
@Composable
private fun LansaZaGuidePrimaryButton(
    text: String,
    onClick: () -> Unit,
) {
    TextActionButton(
        text = text,
        textStyle = titleStyle14Bold(),
        color = getColor(CoreR.color.color_6f58e2),
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .border(
                width = 2.dp,
                color = getColor(CoreR.color.mainWhiteAlways),
                shape = RoundedCornerShape(ButtonCorner),
            )
            .background(
                color = getColor(CoreR.color.c_F1F0FF),
                shape = RoundedCornerShape(ButtonCorner),
            )
            .onClick(onClick),
    )
}

/**
 * Adds the status-bar inset first, so the offsets below are measured from below the status bar.
 */
@Composable
private fun LansaZaGuideCloseButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Measures how far the icon sits inside the hit box: (44 - 18) / 2 = 13dp.
    val closeButtonPadding = (CloseHitSize - CloseIconSize) / 2

    // Subtracting that inset keeps the visible icon 13.5dp from the top and 22.5dp from the right,
    // giving paddings of 0.5dp and 9.5dp. Both must stay non-negative because Compose padding
    // rejects negative values, so CloseHitSize can grow to at most 45dp.
    Box(
        modifier = modifier
            .statusBarsPadding()
            .padding(
                top = 13.5.dp - closeButtonPadding,
                end = 22.5.dp - closeButtonPadding,
            )
            .size(CloseHitSize)
            .onClick(onClick),
        contentAlignment = Alignment.Center,
    ) {
        Image(
            painter = painterResource(R.drawable.ic_ai_bestie_guide_close),
            contentDescription = stringResource(R.string.setting_close),
            modifier = Modifier.size(CloseIconSize),
        )
    }
}

/**
 * Draws one marker per content page and highlights the one matching selectedIndex. selectedIndex
 * is expected in 0..PageCount-1; any other value leaves every marker in the unselected style.
 */
@Composable
private fun LansaZaGuideIndicators(
    selectedIndex: Int,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        repeat(PageCount) { index ->
            if (index > 0) {
                // The gap goes only before the second and later markers, so two markers are 32 + 5
                // + 7 = 44dp wide in total.
                Spacer(modifier = Modifier.width(5.dp))
            }

            if (index == selectedIndex) {
                // A corner radius of 3.5dp, half the 7dp height, gives the selected marker fully
                // rounded ends.
                Box(
                    modifier = Modifier
                        .width(32.dp)
                        .height(7.dp)
                        .background(
                            color = getColor(CoreR.color.color_ff9080),
                            shape = RoundedCornerShape(3.5.dp),
                        )
                )
            } else {
                Box(
                    modifier = Modifier
                        .size(7.dp)
                        .background(
                            color = getColor(CoreR.color.text_weak),
                            shape = CircleShape,
                        )
                )
            }
        }
    }
}

/**
 * The page-1 previews go through the public screen at a short 640dp height and a tall 812dp height
 * to check how the card overlap and illustration heights fit.
 */
@Preview(
    name = "AI闺蜜引导-矮屏-第1页",
    showBackground = true,
    widthDp = 375,
    heightDp = 640,
)
@Composable
private fun PreviewLansaZaGuidePage1Compact() {
    LansaZaGuideScreen(
        state = LansaZaGuideUiState(),
        onAction = {},
    )
}
@Preview(
    name = "AI闺蜜引导-高屏-第1页",
    showBackground = true,
    widthDp = 375,
    heightDp = 812,
)
@Composable
private fun PreviewLansaZaGuidePage1Tall() {
    LansaZaGuideScreen(
        state = LansaZaGuideUiState(),
        onAction = {},
    )
}

@Preview(
    name = "AI闺蜜引导-矮屏-第2页",
    showBackground = true,
    widthDp = 375,
    heightDp = 640,
)
/**
 * Starts at LoopInitialPage + 1 = 1001, and 1001 % 2 = 1, so the second page and the second
 * indicator are shown.
 */
@Composable
private fun PreviewLansaZaGuidePage2Compact() {
    LansaZaGuideScreenContent(
        initialPage = LoopInitialPage + 1,
        onCloseClick = {},
        onPrimaryClick = {},
    )
}

@Preview(
    name = "AI闺蜜引导-高屏-第2页",
    showBackground = true,
    widthDp = 375,
    heightDp = 812,
)
/**
 * The tall counterpart of the page-2 preview, using the same start page at 812dp height.
 */
@Composable
private fun PreviewLansaZaGuidePage2Tall() {
    LansaZaGuideScreenContent(
        initialPage = LoopInitialPage + 1,
        onCloseClick = {},
        onPrimaryClick = {},
    )
}

/**
 * Must equal the number of content branches in the pager and sets the number of indicators.
 */
private const val PageCount = 2
private const val LoopPageCount = 10_000
/**
 * Must be a multiple of PageCount so the first page shown is the first content page, and must stay
 * below LoopPageCount.
 */
private const val LoopInitialPage = 1_000
