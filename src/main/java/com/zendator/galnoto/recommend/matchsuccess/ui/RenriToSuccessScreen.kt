/*
 * Draws the match-success page and its answer or hello body, with every staged entrance driven by
 * one shared entry-time value. The screen takes that value from rememberMatchEntryTime and passes
 * it, with the screen width in pixels, to the background, avatars, fly icons and subtitle, so they
 * all animate in step. From it the screen derives the body fade and the enabled gate shared by all
 * buttons. User actions leave only as MviIntent values through onAction, and the exit fade starts
 * when state.exiting turns true.
 */
package com.zendator.galnoto.recommend.matchsuccess.ui

import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.OvershootInterpolator
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.mvi.events.CloseClickEvent
import app.mvi.events.ExitAnimationEndEvent
import com.zendator.core.ui.R
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.matchsuccess.common.MatchSuccessAvatar
import com.zendator.galnoto.matchsuccess.common.MatchSuccessCloseButton
import com.zendator.galnoto.matchsuccess.common.MatchSuccessTitle
import com.zendator.galnoto.matchsuccess.common.progressFraction
import com.zendator.galnoto.matchsuccess.common.rememberMatchEntryTime
import com.zendator.galnoto.recommend.matchsuccess.model.RenriToSuccessBranch
import com.zendator.galnoto.recommend.matchsuccess.model.RenriToSuccessUiState

/**
 * 问答成功页：背景、双方头像、飞出图标、标题与副标题，下方按分支显示打招呼或回答问题。
 * 入场动画播完前按钮不可点；state.exiting 后淡出，结束时发出 ExitAnimationEndEvent。
 */
@Composable
fun RenriToSuccessScreen(
    state: RenriToSuccessUiState,
    onAction: (MviIntent) -> Unit,
    animationEnabled: Boolean = true,
) {
    // The style depends on the operation and both super flags, and the background and fly icons
    // get the same value, so they always show the same variant.
    val style = styleFor(state.operation, state.otherSuper, state.hasSuperMessage)
    // This value is read by every animated piece below and never changed here, so it is their only
    // timing source.
    val timeProgress = rememberMatchEntryTime(animationEnabled)
    // The slide distance is a full screen width, so the avatars and title start completely off
    // screen.
    val screenWidthPx = with(LocalDensity.current) { LocalConfiguration.current.screenWidthDp.dp.toPx() }
    // remember keeps a single interpolator instance across recompositions.
    val fadeInterpolator = remember { AccelerateDecelerateInterpolator() }
    val bodyAlpha = fadeInterpolator.getInterpolation(progressFraction(timeProgress, 15, 5))
    // Buttons unlock only when the body is at least 99% opaque, and lock again while a submit is
    // running or the exit has started, so taps cannot land during a fade or be sent twice.
    val enabled = bodyAlpha >= 0.99f && !state.submitting && !state.exiting

    // Fades the whole page out once the view model starts the exit; the end hands control back.
    val exitAlpha = remember { Animatable(1f) }
    // The effect is keyed on exiting, so it restarts whenever that flag changes. If the flag turns
    // false during the fade, the coroutine is cancelled and ExitAnimationEndEvent is not sent.
    LaunchedEffect(state.exiting) {
        if (state.exiting) {
            exitAlpha.animateTo(0f, tween(durationMillis = 300))
            onAction(ExitAnimationEndEvent.INSTANCE)
        }
    }

    // The graphicsLayer alpha is applied outside the black background, so the exit fade dims the
    // background as well as the content.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .graphicsLayer { alpha = exitAlpha.value }
            .background(colorResource(R.color.pureBlack))
            .imePadding()
    ) {
        // The background comes first in the Box, so everything after it is drawn on top.
        RenriToSuccessBackground(style, timeProgress)

        // The close button uses the same fade and enabled gate as the body, so it cannot be tapped
        // before the body can.
        MatchSuccessCloseButton(
            { onAction(CloseClickEvent.INSTANCE) },
            enabled,
            Modifier
                .align(Alignment.TopEnd)
                .padding(top = 46.dp, end = 19.dp)
                .graphicsLayer { alpha = bodyAlpha }
        )

        RenriToSuccessAvatars(
            state = state,
            timeProgress = timeProgress,
            screenWidthPx = screenWidthPx,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 146.dp)
        ) {
            // The fly icons are added to the avatar box before the Row, so they are drawn under
            // the avatars.
            RenriToSuccessFlyIcons(style, timeProgress)
        }

        Column(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 270.dp)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            RenriToSuccessSubtitle(state, timeProgress, screenWidthPx)
            Spacer(Modifier.height(40.dp))
            Box(modifier = Modifier.graphicsLayer { alpha = bodyAlpha }) {
                // Only the Answer branch shows the answer content; every other branch falls
                // through to the hello content.
                if (state.branch == RenriToSuccessBranch.Answer) {
                    RenriToSuccessAnswerContent(state, enabled, onAction)
                } else {
                    RenriToSuccessHelloContent(state, enabled, onAction)
                }
            }
        }
    }
}

/** Own avatar slides in from the left, the other's from the right; the fly icons burst from their middle. */
@Composable
private fun RenriToSuccessAvatars(
    state: RenriToSuccessUiState,
    timeProgress: Float,
    screenWidthPx: Float,
    modifier: Modifier = Modifier,
    flyIcons: @Composable BoxScope.() -> Unit,
) {
    val interpolator = remember { OvershootInterpolator() }
    // OvershootInterpolator goes past 1 before settling, so each avatar briefly passes its resting
    // spot toward the middle and then springs back.
    val avatarProgress = interpolator.getInterpolation(progressFraction(timeProgress, 7, 13))
    Box(modifier = modifier.fillMaxWidth().height(110.dp), contentAlignment = Alignment.TopCenter) {
        flyIcons()
        Row {
            // Only the first two avatars are drawn. Index 0 is shifted 8dp right and index 1 8dp
            // left, so the two overlap; with one avatar, only the left-side one appears.
            state.avatars.take(2).forEachIndexed { index, avatar ->
                MatchSuccessAvatar(
                    avatar,
                    Modifier
                        .offset(x = if (index == 0) 8.dp else (-8).dp)
                        .graphicsLayer {
                            // Example on a 1080px-wide screen: at progress 0 the left avatar sits
                            // at -1080px and the right one at +1080px; at 0.5 they are at ∓540px;
                            // at 1 both rest at their offsets.
                            translationX = (if (index == 0) -screenWidthPx else screenWidthPx) * (1f - avatarProgress)
                            // The avatars stay fully transparent until motion begins, then become
                            // opaque at once.
                            alpha = if (avatarProgress > 0f) 1f else 0f
                        },
                )
            }
        }
    }
}

/**
 * The opening (with the pronoun when it takes one) followed by the branch's suffix; the black VIP
 * opening starts with the VIP icon.
 */
@Composable
private fun RenriToSuccessSubtitle(state: RenriToSuccessUiState, timeProgress: Float, screenWidthPx: Float) {
    // A resource id of 0 means there is no such text: no opening, no argument, or no suffix.
    val opening = when {
        state.subtitleRes == 0 -> ""
        // With an argument resource, that string is formatted into the opening's placeholder.
        state.subtitleArgRes != 0 -> stringResource(state.subtitleRes, stringResource(state.subtitleArgRes))
        else -> stringResource(state.subtitleRes)
    }
    val suffix = if (state.subtitleSuffixRes != 0) stringResource(state.subtitleSuffixRes) else ""
    val subtitle = buildAnnotatedString {
        // The icon goes before the opening. "[VIP]" is the alternate text that stands in for the
        // icon.
        if (state.hasSuperMessage) appendInlineContent(VIP_ICON_ID, "[VIP]")
        append(opening)
        append(suffix)
    }
    // The map has an entry only when the icon id was appended. That entry reserves a 32 by 16 sp
    // slot, vertically centred on the text.
    val inlineContent = if (state.hasSuperMessage) {
        mapOf(
            VIP_ICON_ID to InlineTextContent(
                Placeholder(32.sp, 16.sp, PlaceholderVerticalAlign.Center),
                ComposableSingletonsRenriToSuccessScreenKt.lambda1,
            )
        )
    } else {
        emptyMap()
    }
    MatchSuccessTitle(
        subtitle = subtitle,
        subtitleInlineContent = inlineContent,
        subtitleColor = colorResource(R.color.mainWhiteAlways),
        time = timeProgress,
        slideDistance = screenWidthPx,
    )
}

/**
 * This one id links the appended inline content to its map entry, so both places must use the same
 * value.
 */
private const val VIP_ICON_ID = "renrito_vip_icon"
