package com.zendator.galnoto.lorroro.list.ui;

import androidx.compose.foundation.lazy.LazyListScope;

import ez.BooleanCallback;
import ez.ComposeFunction;
import ez.VoidCallback;

import java.util.List;

// Adds the party list items to the given lazy list scope.
public final class LorroRoListLambda1 implements BooleanCallback {

    public final boolean showHeader;

    public final List items;

    public final List pinnedItems;

    public final ComposeFunction onItemClick;

    public final ComposeFunction onRefresh;

    public final String title;

    public final float horizontalPadding;

    public final VoidCallback textStyle;

    public final float spacing;

    /**
     * All fields are final, so every invoke uses the values captured here.
     */
    public LorroRoListLambda1(boolean showHeader, List items, List pinnedItems, ComposeFunction onItemClick, ComposeFunction onRefresh, String title, float horizontalPadding, VoidCallback textStyle, float spacing) {
        this.showHeader = showHeader;
        this.items = items;
        this.pinnedItems = pinnedItems;
        this.onItemClick = onItemClick;
        this.onRefresh = onRefresh;
        this.title = title;
        this.horizontalPadding = horizontalPadding;
        this.textStyle = textStyle;
        this.spacing = spacing;
    }

    /**
     * The argument is cast to LazyListScope, and any other type throws ClassCastException. The
     * captured fields go to addPelnoVelListItems unchanged and in the same order, with the scope
     * last.
     */
    @Override
    public final Object invoke(Object listScope) {
        return LorroRoListKt
                .addPelnoVelListItems(this.showHeader, this.items, this.pinnedItems, this.onItemClick, this.onRefresh, this.title, this.horizontalPadding, this.textStyle, this.spacing, (LazyListScope) listScope);
    }
}
