package com.zendator.galnoto.screen.liked;

import androidx.compose.foundation.lazy.grid.u0_2;
import androidx.compose.runtime.t4_2;

import com.zendator.galnoto.screen.liked.model.LikedMeUiState;

import ez.l_2;

/**
 * Single-argument callback that fills the liked-me grid from the captured uiState, gridState and
 * click handlers.
 */
public final class LikedMeGridBuilder implements l_2 {
    public final LikedMeUiState uiState;
    public final ez.a_2 onRefresh;
    public final float headerHeight;
    public final l_2 onHeaderClick;
    public final ez.a_2 onLoadMore;
    public final t4_2 gridState;
    public final l_2 onItemClick;
    public final l_2 onItemLongClick;
    public final l_2 onEmptyAction;

    public LikedMeGridBuilder(LikedMeUiState uiState, ez.a_2 onRefresh, float headerHeight, l_2 onHeaderClick, ez.a_2 onLoadMore, t4_2 gridState, l_2 onItemClick, l_2 onItemLongClick, l_2 onEmptyAction) {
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
     * The incoming value is cast to u0_2 and passed last to likedMeGridContent. Any other type
     * throws ClassCastException. headerHeight is forwarded as a raw float.
     */
    @Override
    public final Object invoke(Object obj) {
        return LikedMeScreenKt.likedMeGridContent(this.uiState, this.onRefresh, this.headerHeight, this.onHeaderClick, this.onLoadMore, this.gridState, this.onItemClick, this.onItemLongClick, this.onEmptyAction, (u0_2) obj);
    }
}
