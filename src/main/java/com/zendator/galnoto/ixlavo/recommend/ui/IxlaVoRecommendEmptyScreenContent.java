/*
 * Holds every argument of one emptyScreenContent call in final fields, so the call can be repeated
 * later through the Function2 interface. Only the composer and the change flags are supplied anew.
 */
package com.zendator.galnoto.ixlavo.recommend.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class IxlaVoRecommendEmptyScreenContent implements Function2 {
    public final long userId;

    public final String nickname;

    public final String avatarUrl;

    public final String bio;

    public final Modifier modifier;

    public final boolean isOnline;

    public final String tag;

    public final boolean isSelected;

    public final Function0 onAction;

    /**
     * Stored like the other arguments and passed back as is on every invoke, next to the changed
     * value supplied at call time.
     */
    public final int changedFlags;

    public final int defaultFlags;

    public IxlaVoRecommendEmptyScreenContent(long userId, String nickname, String avatarUrl,
                                               String bio, Modifier modifier, boolean isOnline, String tag,
                                               boolean isSelected, Function0 onAction, int changedFlags, int defaultFlags) {
        this.userId = userId;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.bio = bio;
        this.modifier = modifier;
        this.isOnline = isOnline;
        this.tag = tag;
        this.isSelected = isSelected;
        this.onAction = onAction;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // composer must be a Composer and changed an Integer, or the casts throw ClassCastException.
        return IxlaVoRecommendEmptyScreenKt.emptyScreenContent(userId, nickname, avatarUrl, bio, modifier, isOnline, tag, isSelected, onAction, changedFlags, defaultFlags, (Composer) composer, ((Integer) changed).intValue());
    }
}
