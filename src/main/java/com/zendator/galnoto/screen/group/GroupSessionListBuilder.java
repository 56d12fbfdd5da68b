/*
 * Captures the session list, a loading flag, an Android context and three callbacks. Each
 * invocation lays out the session list by handing them to GroupSessionScreenKt.groupSessionList.
 */
package com.zendator.galnoto.screen.group;

import android.content.Context;

import androidx.compose.foundation.lazy.LazyListScope;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

/**
 * Single-argument callback that builds the session list. The incoming value is cast to LazyListScope and
 * passed last to groupSessionList.
 */
public final class GroupSessionListBuilder implements Function1 {
    public final List sessions;
    /**
     * A boxed Boolean passed on as is, so a null value reaches groupSessionList unchanged.
     */
    public final Boolean isLoading;
    /**
     * The context stays referenced for as long as this builder lives, so an instance should not
     * outlive the screen that owns that context.
     */
    public final Context context;
    public final Function2 onJoin;
    public final Function2 onLeave;
    public final Function0 onRetry;

    public GroupSessionListBuilder(List sessions, Boolean isLoading, Context context, Function2 onJoin, Function2 onLeave, Function0 onRetry) {
        this.sessions = sessions;
        this.isLoading = isLoading;
        this.context = context;
        this.onJoin = onJoin;
        this.onLeave = onLeave;
        this.onRetry = onRetry;
    }

    @Override
    public final Object invoke(Object scope) {
        // A scope of any other type throws ClassCastException before groupSessionList runs.
        return GroupSessionScreenKt.groupSessionList(this.sessions, this.isLoading, this.context, this.onJoin, this.onLeave, this.onRetry, (LazyListScope) scope);
    }
}
