/*
 * Wraps one call as a two-argument function object. The constructor stores the twelve argument
 * values in public final fields. invoke forwards them in the same order, together with the
 * composer and the change flags it receives. No field is updated after construction, so repeated
 * invocations differ only in those last two values.
 */
package com.zendator.galnoto.ixlavo.recommend.ui.widget;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendCard;
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendCardTransitionDirection;
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendEmptyState;
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendSwipeAction;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.preview.b_2;

/**
 * Captures the full argument list of IxlaVoRecommendCardSwitcherWithDefaults so the same call
 * can be made again from invoke, with the values fixed at construction.
 */
public final class IxlaVoRecommendCardSwitcherContent implements Function2 {
    public final IxlaVoRecommendCard card;

    public final int index;

    public final int count;

    public final long durationMillis;

    public final IxlaVoRecommendEmptyState emptyState;

    public final IxlaVoRecommendSwipeAction swipeAction;

    public final IxlaVoRecommendCardTransitionDirection transitionDirection;

    public final Function1 onSwiped;

    public final b_2 onEnd;

    public final Modifier modifier;

    /**
     * changedFlags and defaultFlags are kept like any other argument, and invoke passes them
     * before the composer and the changed value it gets.
     */
    public final int changedFlags;

    public final int defaultFlags;

    /**
     * Arguments are stored without checks, so a null card, callback or modifier is passed on as it
     * is.
     */
    public IxlaVoRecommendCardSwitcherContent(IxlaVoRecommendCard card, int index, int count,
                                                long durationMillis, IxlaVoRecommendEmptyState emptyState,
                                                IxlaVoRecommendSwipeAction swipeAction,
                                                IxlaVoRecommendCardTransitionDirection transitionDirection,
                                                Function1 onSwiped, b_2 onEnd,
                                                Modifier modifier, int changedFlags, int defaultFlags) {
        this.card = card;
        this.index = index;
        this.count = count;
        this.durationMillis = durationMillis;
        this.emptyState = emptyState;
        this.swipeAction = swipeAction;
        this.transitionDirection = transitionDirection;
        this.onSwiped = onSwiped;
        this.onEnd = onEnd;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // composer must be a Composer and changed an Integer, or the casts throw ClassCastException.
        return IxlaVoRecommendCardSwitcherKt.IxlaVoRecommendCardSwitcherWithDefaults(card, index, count, durationMillis, emptyState, swipeAction, transitionDirection, onSwiped, onEnd, modifier, changedFlags, defaultFlags, (Composer) composer, ((Integer) changed).intValue());
    }
}
