/*
 * Composable callback that captures a member list, eight event callbacks, two strings and two int
 * resource ids. Each invocation passes them, with the composer and change flags, to
 * GroupCreateScreenKt.groupCreateContent and returns the result.
 */
package com.zendator.galnoto.screen.group;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

public final class GroupSessionContent implements Function2 {
    public final List members;
    public final Function0 onBack;
    public final Function0 onMore;
    public final Function1 onItemClick;
    public final Function1 onItemLongClick;
    public final Function1 onRefresh;
    public final Function1 onFilter;
    public final Function1 onSort;
    public final String title;
    public final String subtitle;
    /**
     * titleRes and subtitleRes are passed right after title and subtitle, in that order.
     */
    public final int titleRes;
    public final int subtitleRes;

    /**
     * Each argument is stored as given; nothing here rejects a null list or callback.
     */
    public GroupSessionContent(List members, Function0 onBack, Function0 onMore, Function1 onItemClick, Function1 onItemLongClick, Function1 onRefresh, Function1 onFilter, Function1 onSort, String title, String subtitle, int titleRes, int subtitleRes) {
        this.members = members;
        this.onBack = onBack;
        this.onMore = onMore;
        this.onItemClick = onItemClick;
        this.onItemLongClick = onItemLongClick;
        this.onRefresh = onRefresh;
        this.onFilter = onFilter;
        this.onSort = onSort;
        this.title = title;
        this.subtitle = subtitle;
        this.titleRes = titleRes;
        this.subtitleRes = subtitleRes;
    }

    /**
     * composer must be a Composer and changedFlags an Integer. The order follows groupCreateContent's
     * signature, with these two appended last.
     */
    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        return GroupCreateScreenKt.groupCreateContent(this.members, this.onBack, this.onMore, this.onItemClick, this.onItemLongClick, this.onRefresh, this.onFilter, this.onSort, this.title, this.subtitle, this.titleRes, this.subtitleRes, (Composer) composer, (Integer) changedFlags);
    }
}
