/*
 * Composable callback capturing fourteen values: a column count, two loading flags, empty text, a
 * page index, a premium flag, six click callbacks and two paddings. Each invocation forwards them,
 * with the composer and change flags, to LikedMeEmptyScreenKt.LikedMeEmptyScreen and returns the
 * result.
 */
package com.zendator.galnoto.screen.liked;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class LikedMeContent implements Function2 {
    /**
     * Passed as is; nothing here checks for a zero or negative count.
     */
    public final int columns;
    public final boolean isRefreshing;
    public final boolean isLoading;
    public final String emptyText;
    public final int pageIndex;
    public final boolean isPremium;
    /**
     * All six callbacks take no arguments, so none of them receives which user was clicked; any
     * such context has to be captured inside each callback.
     */
    public final kotlin.jvm.functions.Function0 onUserClick;
    public final kotlin.jvm.functions.Function0 onLikeClick;
    public final kotlin.jvm.functions.Function0 onBlockClick;
    public final kotlin.jvm.functions.Function0 onReportClick;
    public final kotlin.jvm.functions.Function0 onMatchClick;
    public final kotlin.jvm.functions.Function0 onRetryClick;
    /**
     * Plain ints; how they turn into spacing is decided by LikedMeEmptyScreen.
     */
    public final int paddingStart;
    public final int paddingEnd;

    /**
     * Argument order matches both the field order and the LikedMeEmptyScreen call. Adding a value
     * means changing all three in step.
     */
    public LikedMeContent(int columns, boolean isRefreshing, boolean isLoading, String emptyText, int pageIndex, boolean isPremium, kotlin.jvm.functions.Function0 onUserClick, kotlin.jvm.functions.Function0 onLikeClick, kotlin.jvm.functions.Function0 onBlockClick, kotlin.jvm.functions.Function0 onReportClick, kotlin.jvm.functions.Function0 onMatchClick, kotlin.jvm.functions.Function0 onRetryClick, int paddingStart, int paddingEnd) {
        this.columns = columns;
        this.isRefreshing = isRefreshing;
        this.isLoading = isLoading;
        this.emptyText = emptyText;
        this.pageIndex = pageIndex;
        this.isPremium = isPremium;
        this.onUserClick = onUserClick;
        this.onLikeClick = onLikeClick;
        this.onBlockClick = onBlockClick;
        this.onReportClick = onReportClick;
        this.onMatchClick = onMatchClick;
        this.onRetryClick = onRetryClick;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
    }

    /**
     * composer must be a Composer and changedFlags an Integer, or the casts throw ClassCastException. They
     * follow the fourteen captured values.
     */
    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        return LikedMeEmptyScreenKt.LikedMeEmptyScreen(this.columns, this.isRefreshing, this.isLoading, this.emptyText, this.pageIndex, this.isPremium, this.onUserClick, this.onLikeClick, this.onBlockClick, this.onReportClick, this.onMatchClick, this.onRetryClick, this.paddingStart, this.paddingEnd, (Composer) composer, (Integer) changedFlags);
    }
}
