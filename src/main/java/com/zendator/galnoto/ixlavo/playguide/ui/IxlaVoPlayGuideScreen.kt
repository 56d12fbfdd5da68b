/*
 * Renders a three-page onboarding guide: a full-screen background, a close button, a horizontal
 * pager of illustrated pages, and a bottom area with progress dots and two buttons. The screen
 * reads only from IxlaVoPlayGuideUiState and reports user actions upward through onAction as
 * IxlaVoPlayGuideIntent values, keeping no state of its own besides the pager. Each page lays out
 * an illustration scaled from a 375 by 270 design frame, followed by a title and a description.
 * The avatar overlays on each illustration use design-frame coordinates multiplied by that same
 * scale, so they stay aligned with the artwork at any width.
 */
package com.zendator.galnoto.ixlavo.playguide.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R as CoreUiR
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.ixlavo.playguide.model.IxlaVoPlayGuideIntent
import com.zendator.galnoto.ixlavo.playguide.model.IxlaVoPlayGuideUiState
import app.theme.TitleStyles
import kd.AvatarImage
import com.zendator.core.widget.button.TextActionButton
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Reference width of the illustration design frame; every overlay offset and size below is
 * expressed in this frame and multiplied by width / designWidth.
 */
private val designWidth = 375.dp

/**
 * Reference height paired with designWidth; the illustration box is designHeight times the same
 * scale, which keeps the 375:270 proportion.
 */
private val designHeight = 270.dp

@Composable
fun IxlaVoPlayGuideScreen(
    state: IxlaVoPlayGuideUiState,
    onAction: (IxlaVoPlayGuideIntent) -> Unit
) {
    // initialPage is only read when the pager state is first created, so later changes to
    // state.currentPage do not move the pager. The fixed count of 3 matches the three page
    // branches and the three progress dots.
    val pagerState = rememberPagerState(
        initialPage = state.currentPage,
        pageCount = { 3 }
    )
    // Lets the long-running effect below call the latest onAction without restarting the collector
    // when the caller passes a new lambda.
    val currentOnAction by rememberUpdatedState(onAction)
    LaunchedEffect(pagerState) {
        // settledPage changes only after a swipe or fling comes to rest, so pages passed during a
        // drag are not reported, and distinctUntilChanged drops repeats. The first value collected
        // is the starting page, so PageChanged is also sent once on entry.
        snapshotFlow { pagerState.settledPage }.distinctUntilChanged().collect { page ->
            currentOnAction(IxlaVoPlayGuideIntent.PageChanged(page))
        }
    }
    Box(modifier = Modifier.fillMaxSize()) {
        // FillBounds stretches the background to the screen without keeping its aspect ratio.
        Image(
            painter = painterResource(R.drawable.duo_squad_play_guide_background),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        // The inset padding keeps the header and buttons clear of the system bars, while the
        // background above is still drawn behind them.
        Column(
            modifier = Modifier.fillMaxSize().statusBarsPadding().navigationBarsPadding(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(modifier = Modifier.fillMaxWidth().height(58.5.dp)) {
                // The 48dp touch target surrounds an 18dp icon.
                Box(
                    modifier = Modifier.align(Alignment.TopEnd).padding(top = 10.5.dp, end = 20.dp).size(48.dp)
                        .onClick { onAction(IxlaVoPlayGuideIntent.CloseClick) },
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_duo_squad_play_guide_close),
                        contentDescription = stringResource(R.string.ixlavo_play_guide_close),
                        modifier = Modifier.size(18.dp)
                    )
                }
            }
            // weight(1f) gives the pager all the height left after the header and the action area;
            // this is the height that each page measures with BoxWithConstraints.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.weight(1f).fillMaxWidth(),
                verticalAlignment = Alignment.Top
            ) { page ->
                IxlaVoPlayGuidePage(page = page, state = state)
            }
            // Uses currentPage rather than settledPage, so the dots update during a swipe, before
            // the pager settles.
            IxlaVoPlayGuideActions(progressIndex = pagerState.currentPage, onAction = onAction)
        }
    }
}

@Composable
private fun IxlaVoPlayGuidePage(
    page: Int, state: IxlaVoPlayGuideUiState
) {
    // Any index other than 0 or 1 falls through to the chat strings; the description below follows
    // the same mapping.
    val title = when (page) {
        0 -> R.string.ixlavo_play_guide_friends_title
        1 -> R.string.ixlavo_play_guide_discover_title
        else -> R.string.ixlavo_play_guide_chat_title
    }
    val description = when (page) {
        0 -> R.string.ixlavo_play_guide_friends_description
        1 -> R.string.ixlavo_play_guide_discover_description
        else -> R.string.ixlavo_play_guide_chat_description
    }
    // The reserved text height grows with the user's font scale, so larger fonts shrink the
    // illustration instead of pushing the text off the page.
    val fontScale = LocalDensity.current.fontScale
    // Example: at fontScale 1, textHeight is 154.5dp. With maxHeight 400dp and maxWidth 360dp, the
    // height limit is 245.5 × 1.3888888 ≈ 341dp, so imageWidth = min(360, 375, 341) = 341dp.
    // coerceAtLeast(100.dp) sets a minimum width of about 139dp even when the text takes all the
    // height.
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        // Height reserved for the texts below the illustration
        val textHeight = 114.dp * fontScale + 40.5.dp
        // 1.3888888 is the illustration's width to height ratio (375 / 270)
        val imageWidth = minOf(
            maxWidth,
            designWidth,
            (maxHeight - textHeight).coerceAtLeast(100.dp) * 1.3888888f
        )
        Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            // Only the width is passed; the illustration derives its height from the scale.
            IxlaVoPlayGuideIllustration(
                page = page,
                state = state,
                width = imageWidth
            )
            // This spacer and the 16dp one below make up the fixed 40.5dp part of textHeight;
            // changing either one without updating textHeight breaks the fit.
            Spacer(modifier = Modifier.height(24.5.dp))
            Text(
                text = stringResource(title),
                modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                color = colorResource(CoreUiR.color.duo_squad_play_guide_title),
                textAlign = TextAlign.Center,
                style = TitleStyles.titleStyle25Bold()
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(description),
                modifier = if (page == 1) {
                    Modifier.width(275.dp)
                } else {
                    Modifier.fillMaxWidth().padding(horizontal = 20.dp)
                },
                color = colorResource(CoreUiR.color.duo_squad_play_guide_description),
                textAlign = TextAlign.Center,
                style = TitleStyles.titleStyle14().copy(lineHeight = 22.sp)
            )
        }
    }
}

@Composable
private fun IxlaVoPlayGuideIllustration(
    page: Int, state: IxlaVoPlayGuideUiState, width: Dp
) {
    // The discover and chat artwork depends on showMaleRecommendations, while the friends artwork
    // is the same for both.
    val imageRes = when (page) {
        0 -> R.drawable.duo_squad_play_guide_friends

        1 -> if (state.showMaleRecommendations) {
            R.drawable.duo_squad_play_guide_discover_male
        } else {
            R.drawable.duo_squad_play_guide_discover_female
        }

        else -> if (state.showMaleRecommendations) {
            R.drawable.duo_squad_play_guide_chat_male
        } else {
            R.drawable.duo_squad_play_guide_chat_female
        }
    }
    // Example: width 341dp gives a scale of about 0.909 and a box height of about 245.5dp.
    val scale = width / designWidth
    // Overlays sit at the box's top-left and are placed with absolute offsets in design
    // coordinates.
    Box(
        modifier = Modifier.size(width, designHeight * scale)
    ) {
        Image(
            painter = painterResource(imageRes),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        when (page) {
            // On the friends page, the card is tilted -3 degrees and has a white border.
            0 -> IxlaVoPlayGuideCardAvatar(
                state = state,
                scale = scale,
                offsetX = 120.5.dp,
                offsetY = 63.90845.dp,
                width = 132.dp,
                height = 160.dp,
                cornerRadius = 6.dp,
                rotation = -3f,
                showBorder = true
            )

            1 -> {
                IxlaVoPlayGuideCardAvatar(
                    state = state,
                    scale = scale,
                    offsetX = 21.dp,
                    offsetY = 35.21094.dp,
                    width = 156.dp,
                    height = 190.dp,
                    cornerRadius = 8.dp,
                    rotation = -8f
                )
                // The label sits below the tilted card; its size differs slightly between the wine
                // and coffee variants, and both are scaled like the card.
                Image(
                    painter = painterResource(
                        if (state.showMaleRecommendations) {
                            R.drawable.duo_squad_play_guide_wine_label
                        } else {
                            R.drawable.duo_squad_play_guide_coffee_label
                        }
                    ),
                    contentDescription = null,
                    modifier = Modifier.offset(75.96216.dp * scale, 194.67804.dp * scale).size(
                        (if (state.showMaleRecommendations) 73.4324 else 73.92753).dp * scale,
                        (if (state.showMaleRecommendations) 35.55867 else 35.62826).dp * scale
                    ),
                    contentScale = ContentScale.FillBounds
                )
            }

            else -> AvatarImage(
                url = state.avatarUrl,
                gender = state.avatarGender,
                modifier = Modifier.offset(60.dp * scale, 27.dp * scale).size(90.dp * scale)
                    .clip(RoundedCornerShape(40.dp * scale))
            )
        }
    }
}

/**
 * Offset, size, corner radius and border width are all multiplied by scale, while the rotation is
 * in degrees and is not scaled.
 */
@Composable
private fun IxlaVoPlayGuideCardAvatar(
    state: IxlaVoPlayGuideUiState,
    scale: Float,
    offsetX: Dp,
    offsetY: Dp,
    width: Dp,
    height: Dp,
    cornerRadius: Dp,
    rotation: Float,
    showBorder: Boolean = false
) {
    // Because clip and border come after graphicsLayer, they are drawn inside the rotated layer,
    // so the rounded corners rotate with the card.
    Box(
        modifier = Modifier.offset(offsetX * scale, offsetY * scale)
            .size(width * scale, height * scale)
            .graphicsLayer {
                rotationZ = rotation
                // Rotating about the top-left corner keeps that corner fixed at the design offset;
                // the default centre origin would shift it away from the artwork.
                transformOrigin = TransformOrigin(0f, 0f)
            }
            .clip(RoundedCornerShape(cornerRadius * scale))
            .then(
                if (showBorder) {
                    // The border uses the same rounded shape as the clip so it follows the
                    // corners, and its 1dp width is scaled too.
                    Modifier.border(
                        1.dp * scale,
                        colorResource(CoreUiR.color.mainWhiteAlways),
                        RoundedCornerShape(cornerRadius * scale)
                    )
                } else {
                    Modifier
                }
            )
    ) {
        // The avatar covers only the left half of the card's width and its full height.
        AvatarImage(
            url = state.avatarUrl,
            gender = state.avatarGender,
            modifier = Modifier.size(width / 2 * scale, height * scale)
        )
    }
}

@Composable
private fun IxlaVoPlayGuideActions(
    progressIndex: Int, onAction: (IxlaVoPlayGuideIntent) -> Unit
) {
    // progressIndex + 1 turns the 0-based page into a 1-based count for the spoken description, so
    // page 1 reads as 2 of 3.
    val progressDescription = stringResource(R.string.ixlavo_play_guide_progress, progressIndex + 1, 3)
    Column(
        modifier = Modifier.fillMaxWidth().padding(start = 34.5.dp, end = 34.5.dp, bottom = 32.5.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Screen readers get one description for the whole row instead of three unlabeled dots.
        Row(
            modifier = Modifier.semantics {
                contentDescription = progressDescription
            },
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The active dot is an 18 by 7 pill and the others are 7 by 7 circles, since
            // CircleShape rounds the shorter side.
            repeat(3) { index ->
                Box(
                    modifier = Modifier.size(if (index == progressIndex) 18.dp else 7.dp, 7.dp)
                        .background(
                            color = colorResource(
                                if (index == progressIndex) CoreUiR.color.duo_squad_play_guide_title else CoreUiR.color.duo_squad_play_guide_progress_inactive
                            ), shape = CircleShape
                        )
                )
            }
        }
        Spacer(modifier = Modifier.height(32.dp))
        // The background is applied after the clip so the purple fill takes the pill shape;
        // onClick comes last so the whole 44dp row is tappable.
        TextActionButton(
            modifier = Modifier.fillMaxWidth().height(44.dp).clip(CircleShape)
                .background(colorResource(CoreUiR.color.main_new_purple))
                .onClick { onAction(IxlaVoPlayGuideIntent.CreateTeamClick) },
            text = stringResource(R.string.ixlavo_guide_create_team),
            textStyle = TitleStyles.titleStyle15Bold(),
            color = colorResource(CoreUiR.color.mainWhiteAlways)
        )
        Spacer(modifier = Modifier.height(12.dp))
        // The later button sends the same CloseClick as the top close icon, so the owner handles
        // both exits in one place.
        TextActionButton(
            modifier = Modifier.fillMaxWidth().height(44.dp).onClick {
                onAction(IxlaVoPlayGuideIntent.CloseClick)
            },
            text = stringResource(R.string.ixlavo_play_guide_later),
            textStyle = TitleStyles.titleStyle15Bold(),
            color = colorResource(CoreUiR.color.text_subtitle)
        )
    }
}
