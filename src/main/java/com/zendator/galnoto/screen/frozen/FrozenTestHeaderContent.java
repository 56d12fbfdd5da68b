package com.zendator.galnoto.screen.frozen;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.runtime.snapshots.e0_2;
import androidx.compose.runtime.w1_2;

import ez.a_2;

import kotlinx.coroutines.k0_2;

/**
 * Takes no arguments. It runs invokeHeaderContent later with the captured state and the onClick
 * callback.
 */
public final class FrozenTestHeaderContent implements a_2 {
    public final e0_2 headerState;
    public final SnapshotStateList items;
    public final k0_2 coroutineScope;
    public final a_2 onClick;
    public final w1_2 pagerState;
    public final LazyListState listState;

    public FrozenTestHeaderContent(e0_2 headerState, SnapshotStateList items, k0_2 coroutineScope, a_2 onClick, w1_2 pagerState, LazyListState listState) {
        this.headerState = headerState;
        this.items = items;
        this.coroutineScope = coroutineScope;
        this.onClick = onClick;
        this.pagerState = pagerState;
        this.listState = listState;
    }

    /**
     * headerState comes first here, unlike in the list variant. onClick is forwarded as-is.
     */
    @Override
    public final Object invoke() {
        return FrozenTestScreenKt.invokeHeaderContent(this.headerState, this.items, this.coroutineScope, this.onClick, this.pagerState, this.listState);
    }
}
