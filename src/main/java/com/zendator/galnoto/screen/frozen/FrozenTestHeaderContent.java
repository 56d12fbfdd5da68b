/*
 * No-argument callback that captures six values at construction. When invoked, it hands them to
 * FrozenTestScreenKt.invokeHeaderContent and returns the result. The state holders are stored as
 * objects, not as copies of their contents, so the call sees whatever they hold when it runs.
 */
package com.zendator.galnoto.screen.frozen;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.runtime.snapshots.e0_2;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class FrozenTestHeaderContent implements Function0 {
    public final e0_2 headerState;
    public final SnapshotStateList items;
    public final CoroutineScope coroutineScope;
    public final Function0 onClick;
    public final MutableState pagerState;
    public final LazyListState listState;

    public FrozenTestHeaderContent(e0_2 headerState, SnapshotStateList items, CoroutineScope coroutineScope, Function0 onClick, MutableState pagerState, LazyListState listState) {
        this.headerState = headerState;
        this.items = items;
        this.coroutineScope = coroutineScope;
        this.onClick = onClick;
        this.pagerState = pagerState;
        this.listState = listState;
    }

    @Override
    public final Object invoke() {
        // Arguments follow the constructor's order. A change to invokeHeaderContent's parameter
        // order must be mirrored here.
        return FrozenTestScreenKt.invokeHeaderContent(this.headerState, this.items, this.coroutineScope, this.onClick, this.pagerState, this.listState);
    }
}
