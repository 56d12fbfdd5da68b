/*
 * Holds every argument that showLorroRoListContent needs except the composer and the changed
 * count, and passes them back unchanged each time it is invoked. The same list, state, modifier
 * and callbacks are therefore reused on every call, and only the two call arguments differ.
 */
package com.zendator.galnoto.lorroro.list.ui;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;

import ez.ComposeFunction;
import ez.VoidCallback;

import java.util.List;

// Recomposes the party list content with the captured arguments.
public final class LorroRoListLambda2 implements ComposeFunction {

    public final String title;

    public final List items;

    public final List pinnedItems;

    public final androidx.compose.ui.Modifier modifier;

    public final float spacing;

    public final LazyListState listState;

    public final VoidCallback textStyle;

    public final ComposeFunction onFirstAction;

    public final ComposeFunction onSecondAction;

    /**
     * Set once at construction and kept separate from the changed value that each invoke call
     * receives.
     */
    public final int changedFlags;

    public final int defaultFlags;

    public LorroRoListLambda2(String title, List items, List pinnedItems, androidx.compose.ui.Modifier modifier, float spacing, LazyListState listState, VoidCallback textStyle, ComposeFunction onFirstAction, ComposeFunction onSecondAction, int changedFlags, int defaultFlags) {
        this.title = title;
        this.items = items;
        this.pinnedItems = pinnedItems;
        this.modifier = modifier;
        this.spacing = spacing;
        this.listState = listState;
        this.textStyle = textStyle;
        this.onFirstAction = onFirstAction;
        this.onSecondAction = onSecondAction;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The first argument is cast to Composer and the second to Integer, so any other type
        // throws ClassCastException. Both go last, after the captured fields, which keep the order
        // they had in the constructor.
        return LorroRoListKt
                .showLorroRoListContent(this.title, this.items, this.pinnedItems, this.modifier, this.spacing, this.listState, this.textStyle, this.onFirstAction, this.onSecondAction, this.changedFlags, this.defaultFlags, (Composer) composer, (Integer) changed);
    }
}
