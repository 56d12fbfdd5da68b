/*
 * No-argument callback that captures six values at construction. When invoked, it forwards them to
 * FrozenTestScreenKt.invokeListContent and returns the result. Like the header callback, it stores
 * the state objects themselves.
 */
package com.zendator.galnoto.screen.frozen;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.runtime.snapshots.e0_2;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

public final class FrozenTestListContent implements Function0 {
    public final SnapshotStateList items;
    public final List sections;
    public final e0_2 headerState;
    public final CoroutineScope coroutineScope;
    public final MutableState pagerState;
    public final LazyListState listState;

    public FrozenTestListContent(SnapshotStateList items, List sections, e0_2 headerState, CoroutineScope coroutineScope, MutableState pagerState, LazyListState listState) {
        this.items = items;
        this.sections = sections;
        this.headerState = headerState;
        this.coroutineScope = coroutineScope;
        this.pagerState = pagerState;
        this.listState = listState;
    }

    @Override
    public final Object invoke() {
        // Unlike the header callback, this passes items first and sections second, takes no click
        // callback, and puts headerState third.
        return FrozenTestScreenKt.invokeListContent(this.items, this.sections, this.headerState, this.coroutineScope, this.pagerState, this.listState);
    }
}
