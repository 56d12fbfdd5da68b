/*
 * Shows a recommend page in Compose. The page has a card switcher that animates from the current
 * card to the next card or to an empty state, a swipe cue drawn over the card, a page frame and a
 * like/pass button bar. The switcher drives one updateTransition on the card. AnimatedContent,
 * keyed by card key, picks a slide or a scale/fade transform from the transition direction. A
 * touch-swallowing box covers the area while a cue plays or cards move, and a snapshotFlow sends
 * TransitionFinished each time the transition settles. The cue gets the action and whether a
 * switch is running, then pops, rises and bounces, or shrinks away. User events leave as intents
 * through onAction.
 */
package com.zendator.galnoto.ixlavo.recommend.ui.widget

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClickWithScale
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendCard
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendCardTransitionDirection
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendEmptyState
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendIntent
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendSwipeAction
import com.zendator.galnoto.ixlavo.recommend.ui.IxlaVoRecommendEmptyScreen
import com.zendator.galnoto.ixlavo.recommend.ui.IxlaVoRecommendScreen
import ixlavo.recommend.EmptyActionClick
import ixlavo.recommend.SwitchProfileButtonClick
import ixlavo.recommend.TransitionFinished
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import app.preview.PreviewListener

/**
 * Like/pass cue shown over the card: pops in and slides up, then bounces.
 */
@Composable
private fun IxlaVoRecommendSwipeCue(
    action: IxlaVoRecommendSwipeAction?,
    isExiting: Boolean,
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        val haptic = LocalHapticFeedback.current
        // The action effect is keyed only on action, so after its tweens suspend it would
        // otherwise still see the isExiting value it captured at launch; rememberUpdatedState lets
        // it read the latest one.
        val exiting by rememberUpdatedState(isExiting)
        // The rise distance is a quarter of the window container height in pixels; a 2000 px tall
        // window gives 500 px of upward travel at full progress.
        val offset = LocalWindowInfo.current.containerSize.height / 4f
        val scale = remember {
            Animatable(0f)
        }
        val translationProgress = remember {
            Animatable(0f)
        }
        // This keeps the icon drawn after action becomes null, so it can shrink out instead of
        // vanishing. Only the two hide paths clear it, and only after their shrink finishes.
        var renderedAction by remember { mutableStateOf<IxlaVoRecommendSwipeAction?>(null) }

        LaunchedEffect(action) {
            if (action != null) {
                renderedAction = action
                // Snapping both values to zero restarts the pop from nothing, even if an earlier
                // cue was still at full scale.
                scale.snapTo(0f)
                translationProgress.snapTo(0f)
                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                // coroutineScope returns only after both parallel tweens finish, so the bounce
                // check below runs after the pop is complete.
                coroutineScope {
                    launch {
                        translationProgress.animateTo(
                            1f,
                            animationSpec = tween(action.showDurationMs, easing = FastOutSlowInEasing)
                        )
                    }
                    launch {
                        scale.animateTo(1f, animationSpec = tween(action.showDurationMs, easing = FastOutSlowInEasing))
                    }
                }
                // A zero or negative bounce duration skips the bounce, leaving the icon at full
                // scale and full height. A card switch also skips it, leaving scale to the shrink.
                if (action.bounceDurationMs <= 0 || exiting || renderedAction == null) return@LaunchedEffect
                // The bounce shrinks to 0.7 and then grows back; for 301 ms, halfBounce is 150 and
                // the grow takes 151, so integer division loses no time.
                val halfBounce = action.bounceDurationMs / 2
                scale.animateTo(0.7f, animationSpec = tween(halfBounce, easing = LinearOutSlowInEasing))
                scale.animateTo(
                    1f,
                    animationSpec = tween(action.bounceDurationMs - halfBounce, easing = FastOutLinearInEasing)
                )
            } else if (!isExiting && renderedAction != null) {
                // When the action clears and no switch is running, the cue shrinks over 400 ms,
                // then its rise resets and the icon is removed. During a switch the isExiting
                // effect does this instead.
                scale.animateTo(0f, animationSpec = tween(400, easing = FastOutSlowInEasing))
                translationProgress.snapTo(0f)
                renderedAction = null
            }
        }

        // Hide the cue once the card starts switching away
        LaunchedEffect(isExiting) {
            // The effect reruns when a switch starts and again when it settles; the early return
            // skips the settle case and the case where no icon is drawn.
            if (!isExiting || renderedAction == null) return@LaunchedEffect
            scale.animateTo(0f, animationSpec = tween(400, easing = FastOutSlowInEasing))
            translationProgress.snapTo(0f)
            renderedAction = null
        }

        renderedAction?.let { currentAction ->
            Image(
                painter = painterResource(id = currentAction.iconRes),
                contentDescription = null,
                modifier = Modifier.graphicsLayer {
                    // Both values are read inside the layer block, so each animation frame updates
                    // the layer. A negative translation moves the icon up from the centre.
                    scaleX = scale.value
                    scaleY = scale.value
                    translationY = -offset * translationProgress.value
                },
            )
        }
    }
}

/**
 * Maps each cue action to its overlay drawable; the when covers Like and Pass.
 */
private val IxlaVoRecommendSwipeAction.iconRes: Int
    get() = when (this) {
        IxlaVoRecommendSwipeAction.Like -> R.drawable.duo_squad_recommend_to_like
        IxlaVoRecommendSwipeAction.Pass -> R.drawable.recommend_to_pass
    }

/**
 * Shows the current recommend card (or the empty state) with an animated switch between cards,
 * and overlays the swipe cue.
 */
@Composable
fun IxlaVoRecommendCardSwitcher(
    card: IxlaVoRecommendCard?,
    index: Int,
    count: Int,
    durationMillis: Long,
    emptyState: IxlaVoRecommendEmptyState?,
    action: IxlaVoRecommendSwipeAction?,
    cardTransitionDirection: IxlaVoRecommendCardTransitionDirection,
    onAction: (IxlaVoRecommendIntent) -> Unit,
    previewActions: PreviewListener,
    modifier: Modifier = Modifier
) {
    val enterTransition = cardTransitionDirection
    // While an old card animates out, currentState differs from targetState. The touch guard, the
    // cue's isExiting and the settle notifier all compare these two states of this one transition.
    val transition = updateTransition(
        targetState = card,
        label = "IxlaVoRecommendCardTransition"
    )

    // Reverse slides the new card in from the left over the fading old card and draws it on top.
    // Otherwise the old card slides off to the left while the new one scales up from 0.9, or fades
    // in when the switch comes from the empty state.
    val cardTransitionSpec: (AnimatedContentTransitionScope<IxlaVoRecommendCard?>.() -> ContentTransform) = {
        if (enterTransition == IxlaVoRecommendCardTransitionDirection.Reverse) {
            (slideInHorizontally(animationSpec = tween(400)) { fullWidth -> -fullWidth } togetherWith
                    fadeOut(animationSpec = tween(400)) using SizeTransform()).apply {
                targetContentZIndex = 1f
            }
        } else {
            val exit = slideOutHorizontally(animationSpec = tween(400)) { fullWidth -> -fullWidth }
            // A null initialState means the switch starts from the empty state, which has no card
            // to scale from.
            val enter = if (initialState == null) {
                fadeIn(animationSpec = tween(400))
            } else {
                scaleIn(animationSpec = tween(400), initialScale = 0.9f)
            }
            (enter togetherWith exit using SizeTransform()).apply {
                // With index 3 the entering card gets z -3, which is below a card that entered at
                // index 2 with z -2. As long as index grows, the outgoing card slides out above
                // the new one.
                targetContentZIndex = -index.toFloat()
            }
        }
    }

    // Render Deck
    Box(modifier = modifier.fillMaxSize()) {

        // Content is keyed by the card key, so a new card object with the same key updates in
        // place instead of animating. A null card gives a null key.
        transition.AnimatedContent(
            transitionSpec = cardTransitionSpec,
            contentKey = { it?.key }
        ) {
            if (it == null) {
                // A null card with a null emptyState draws nothing in this slot.
                emptyState?.let { emptyState ->
                    IxlaVoRecommendEmptyScreen(
                        emptyState,
                        durationMillis,
                        { onAction(EmptyActionClick) }
                    )
                }
            } else {
                IxlaVoRecommendScreen(
                    it,
                    count,
                    previewActions,
                    { tab -> onAction(IxlaVoRecommendIntent.ProfileTabClick(tab)) },
                    { onAction(SwitchProfileButtonClick) }
                )
            }
        }

        // Swallow touches while a swipe cue is playing or the cards are switching
        if (action != null || transition.currentState != transition.targetState) {
            // An empty click handler on a box that fills the parent takes taps so the cards
            // underneath can't be used mid-animation. The cue is composed after this box, so its
            // icon is drawn above it.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .onClickWithScale { }
            )
        }

        // Swipe cue
        IxlaVoRecommendSwipeCue(
            action = action,
            isExiting = transition.currentState != transition.targetState,
            modifier = Modifier.matchParentSize()
        )

        // The key is the transition object, which updateTransition keeps across recompositions, so
        // one collector runs for the composable's lifetime. distinctUntilChanged yields one
        // TransitionFinished per settle. It also sends one on first composition, because the
        // initial state starts settled.
        LaunchedEffect(transition) {
            // Notify once the card transition has settled
            snapshotFlow {
                transition.currentState == transition.targetState
            }
                .distinctUntilChanged()
                .collect { isFinished ->
                    if (isFinished) {
                        onAction(TransitionFinished)
                    }
                }
        }
    }
}

/**
 * Page frame: top gradient, an optional header and the card area between the title bar and the tab bar.
 */
@Composable
fun IxlaVoRecommendContainer(
    modifier: Modifier = Modifier,
    headerHeight: Dp = 0.dp,
    headerSpacing: Dp = 0.dp,
    header: (@Composable () -> Unit)? = null,
    content: @Composable BoxScope.() -> Unit
) {
    // The side margin is used for both start and end padding of the card column.
    val horizontalMargin = dimensionResource(R.dimen.ixlavo_recommend_card_margin)
    val topMargin = dimensionResource(R.dimen.title_bar_height) +
            dimensionResource(R.dimen.ixlavo_recommend_card_margin_top)
    // A header lambda with zero height is dropped, along with its spacing.
    val showHeader = header != null && headerHeight > 0.dp
    // The gradient box is drawn first, so the column draws over it. Its infinite end point is
    // resolved to the box height, so the fade to transparent runs over the full 104 dp.
    Box(modifier = modifier.fillMaxSize().background(colorResource(R.color.mainWhite))) {
        // Top gradient
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(104.dp)
                .background(
                    Brush.linearGradient(
                        colors = listOf(
                            colorResource(R.color.duo_squad_invite_bg).copy(alpha = 0.4f),
                            colorResource(R.color.transparent)
                        ),
                        start = Offset(0f, 0f),
                        end = Offset(0f, Float.POSITIVE_INFINITY)
                    )
                )
        )
        // The top padding clears the status bar, then the title bar plus the card top margin. The
        // bottom padding leaves room for the tab bar plus the card bottom margin.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .padding(
                    start = horizontalMargin,
                    top = topMargin,
                    end = horizontalMargin,
                    bottom = dimensionResource(R.dimen.tab_bar_height) +
                            dimensionResource(R.dimen.ixlavo_recommend_card_margin_bottom)
                )
        ) {
            if (showHeader) {
                Box(
                    modifier = Modifier.fillMaxWidth().heightIn(min = headerHeight),
                    contentAlignment = Alignment.Center
                ) {
                    header()
                }
                Spacer(modifier = Modifier.height(headerSpacing))
            }
            // weight gives the card area all the height left after the header and its spacer.
            Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
                content()
            }
        }
    }
}

/**
 * Like and pass buttons stacked vertically.
 */
@Composable
fun IxlaVoRecommendControlBar(
    enabled: Boolean,
    onLike: () -> Unit,
    onPass: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Both buttons share the same vertical gap from the resource dimension.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.recommend_ctrl_button_margin_each))
    ) {
        IxlaVoRecommendControlButton(R.drawable.duo_squad_recommend_ctrl_like, enabled, onLike)
        IxlaVoRecommendControlButton(R.drawable.recommend_ctrl_pass, enabled, onPass)
    }
}

/**
 * The icon keeps its Button semantics role and looks the same when disabled. Only the click
 * modifier is left out, so taps then do nothing.
 */
@Composable
fun IxlaVoRecommendControlButton(
    iconRes: Int,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Image(
        painter = painterResource(id = iconRes),
        contentDescription = null,
        modifier = modifier
            .size(dimensionResource(R.dimen.ixlavo_recommend_ctrl_button_size))
            .semantics { role = Role.Button }
            .then(if (enabled) Modifier.onClickWithScale(onClick) else Modifier)
    )
}
