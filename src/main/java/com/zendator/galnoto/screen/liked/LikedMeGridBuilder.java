/*
 * Captures a UI state, refresh and load-more callbacks, a header height, a grid state and three
 * item callbacks. When it is invoked with a lazy grid scope, it hands all of them to
 * LikedMeScreenKt.likedMeGridContent.
 */
package com.zendator.galnoto.screen.liked;

import androidx.compose.foundation.lazy.grid.LazyGridScope;
import androidx.compose.runtime.State;

import com.zendator.galnoto.screen.liked.model.LikedMeUiState;

import kotlin.jvm.functions.Function1;

public final class LikedMeGridBuilder implements Function1 {
    /**
     * Fixed at construction, so each new LikedMeUiState needs a new builder; this instance does
     * not follow later states.
     */
    public final LikedMeUiState uiState;
    public final kotlin.jvm.functions.Function0 onRefresh;
    public final float headerHeight;
    public final Function1 onHeaderClick;
    public final kotlin.jvm.functions.Function0 onLoadMore;
    /**
     * Passed as the State object rather than its value, so whatever reads it gets the value held
     * at that moment, not one copied at construction.
     */
    public final State gridState;
    public final Function1 onItemClick;
    public final Function1 onItemLongClick;
    /**
     * onHeaderClick and the three item callbacks are Function1, while onRefresh and onLoadMore
     * take no argument.
     */
    public final Function1 onEmptyAction;

    public LikedMeGridBuilder(LikedMeUiState uiState, kotlin.jvm.functions.Function0 onRefresh, float headerHeight, Function1 onHeaderClick, kotlin.jvm.functions.Function0 onLoadMore, State gridState, Function1 onItemClick, Function1 onItemLongClick, Function1 onEmptyAction) {
        this.uiState = uiState;
        this.onRefresh = onRefresh;
        this.headerHeight = headerHeight;
        this.onHeaderClick = onHeaderClick;
        this.onLoadMore = onLoadMore;
        this.gridState = gridState;
        this.onItemClick = onItemClick;
        this.onItemLongClick = onItemLongClick;
        this.onEmptyAction = onEmptyAction;
    }

    /**
     * The incoming value is cast to LazyGridScope and passed last to likedMeGridContent. Any other type
     * throws ClassCastException. headerHeight is forwarded as a raw float.
     */
    @Override
    public final Object invoke(Object scope) {
        return LikedMeScreenKt.likedMeGridContent(this.uiState, this.onRefresh, this.headerHeight, this.onHeaderClick, this.onLoadMore, this.gridState, this.onItemClick, this.onItemLongClick, this.onEmptyAction, (LazyGridScope) scope);
    }
}
