package com.zendator.galnoto.screen.group;

import android.content.Context;

import androidx.compose.foundation.lazy.k0_2;

import ez.a_2;
import ez.l_2;
import ez.p;

import java.util.List;

/**
 * Single-argument callback that builds the session list. The incoming value is cast to k0_2 and
 * passed last to groupSessionList.
 */
public final class GroupSessionListBuilder implements l_2 {
    public final List sessions;
    public final Boolean isLoading;
    public final Context context;
    public final p onJoin;
    public final p onLeave;
    public final a_2 onRetry;

    public GroupSessionListBuilder(List sessions, Boolean isLoading, Context context, p onJoin, p onLeave, a_2 onRetry) {
        this.sessions = sessions;
        this.isLoading = isLoading;
        this.context = context;
        this.onJoin = onJoin;
        this.onLeave = onLeave;
        this.onRetry = onRetry;
    }

    /**
     * A value of any other type throws ClassCastException. isLoading is a boxed Boolean and is
     * forwarded even when null.
     */
    @Override
    public final Object invoke(Object obj) {
        return GroupSessionScreenKt.groupSessionList(this.sessions, this.isLoading, this.context, this.onJoin, this.onLeave, this.onRetry, (k0_2) obj);
    }
}
