package com.zendator.galnoto.screen.group;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import ez.p;

import java.util.List;

/**
 * Captures every argument of one groupSessionScreenContent call so it can be replayed unchanged.
 * isLoading and isSelected are boxed and may be null.
 */
public final class GroupSessionScreenContent implements p {
    public final int position;
    public final float $alpha;
    public final Function0 $onDismiss;
    public final List $sessions;
    public final Boolean $isLoading;
    public final p $onJoin;
    public final p $onLeave;
    public final Function0 $onRetry;
    public final boolean $isExpanded;
    public final List $members;
    public final Boolean $isSelected;
    public final p $headerContent;
    public final p $footerContent;
    public final Function0 onEmptyAction;
    public final Function1 $listState;
    public final int changed;
    public final int changed1;
    public final int defaultFlags;

    /**
     * Parameters follow groupSessionScreenContent's order. The three trailing ints, changed,
     * changed1 and defaultFlags, are forwarded without being read.
     */
    public GroupSessionScreenContent(int i, float f, Function0 callback, List list, Boolean bool, p composeFunction, p composeFunction2, Function0 callback2, boolean z, List list2, Boolean bool2, p composeFunction3, p composeFunction4, Function0 callback3, Function1 callback4, int i2, int i3, int i4) {
        this.position = i;
        this.$alpha = f;
        this.$onDismiss = callback;
        this.$sessions = list;
        this.$isLoading = bool;
        this.$onJoin = composeFunction;
        this.$onLeave = composeFunction2;
        this.$onRetry = callback2;
        this.$isExpanded = z;
        this.$members = list2;
        this.$isSelected = bool2;
        this.$headerContent = composeFunction3;
        this.$footerContent = composeFunction4;
        this.onEmptyAction = callback3;
        this.$listState = callback4;
        this.changed = i2;
        this.changed1 = i3;
        this.defaultFlags = i4;
    }

    /**
     * obj must be a Composer and obj2 an Integer, or the casts throw ClassCastException. They are
     * appended after all captured values.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return GroupSessionScreenKt.groupSessionScreenContent(this.position, this.$alpha, this.$onDismiss, this.$sessions, this.$isLoading, this.$onJoin, this.$onLeave, this.$onRetry, this.$isExpanded, this.$members, this.$isSelected, this.$headerContent, this.$footerContent, this.onEmptyAction, this.$listState, this.changed, this.changed1, this.defaultFlags, (Composer) obj, (Integer) obj2);
    }
}
