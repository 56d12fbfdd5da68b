/*
 * Composable callback holding eighteen captured values, the last three being int flag words
 * supplied by its creator. Each invocation replays them, followed by the composer and the fresh
 * change flags, into GroupSessionScreenKt.groupSessionScreenContent and returns the result.
 */
package com.zendator.galnoto.screen.group;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

public final class GroupSessionScreenContent implements Function2 {
    public final int position;
    /**
     * Raw float passed on unchanged; nothing here enforces a range.
     */
    public final float $alpha;
    public final Function0 $onDismiss;
    public final List $sessions;
    public final Boolean $isLoading;
    public final Function2 $onJoin;
    public final Function2 $onLeave;
    public final Function0 $onRetry;
    public final boolean $isExpanded;
    public final List $members;
    public final Boolean $isSelected;
    public final Function2 $headerContent;
    public final Function2 $footerContent;
    public final Function0 onEmptyAction;
    /**
     * A Function1 callback, passed fifteenth, right before the three flag ints.
     */
    public final Function1 $listState;
    /**
     * changed, changed1 and defaultFlags are fixed at construction and passed before the composer.
     * The target therefore receives both these stored words and the new changedFlags argument.
     */
    public final int changed;
    public final int changed1;
    public final int defaultFlags;

    public GroupSessionScreenContent(int position, float alpha, Function0 onDismiss, List sessions, Boolean isLoading, Function2 onJoin, Function2 onLeave, Function0 onRetry, boolean isExpanded, List members, Boolean isSelected, Function2 headerContent, Function2 footerContent, Function0 onEmptyAction, Function1 listState, int changed, int changed1, int defaultFlags) {
        this.position = position;
        this.$alpha = alpha;
        this.$onDismiss = onDismiss;
        this.$sessions = sessions;
        this.$isLoading = isLoading;
        this.$onJoin = onJoin;
        this.$onLeave = onLeave;
        this.$onRetry = onRetry;
        this.$isExpanded = isExpanded;
        this.$members = members;
        this.$isSelected = isSelected;
        this.$headerContent = headerContent;
        this.$footerContent = footerContent;
        this.onEmptyAction = onEmptyAction;
        this.$listState = listState;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaultFlags = defaultFlags;
    }

    /**
     * composer must be a Composer and changedFlags an Integer, or the casts throw ClassCastException. They are
     * appended after all captured values.
     */
    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        return GroupSessionScreenKt.groupSessionScreenContent(this.position, this.$alpha, this.$onDismiss, this.$sessions, this.$isLoading, this.$onJoin, this.$onLeave, this.$onRetry, this.$isExpanded, this.$members, this.$isSelected, this.$headerContent, this.$footerContent, this.onEmptyAction, this.$listState, this.changed, this.changed1, this.defaultFlags, (Composer) composer, (Integer) changedFlags);
    }
}
