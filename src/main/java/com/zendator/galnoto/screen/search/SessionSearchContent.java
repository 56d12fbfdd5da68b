/*
 * Stores the fifteen inputs and two int masks of one SessionSearchScreen call and replays that
 * call when used as a ComposeFunction. invoke adds the Composer and a third int, named changed2 so
 * it stays apart from the stored changed and changed1. It then forwards every value in constructor
 * order.
 */
package com.zendator.galnoto.screen.search;

import androidx.compose.runtime.Composer;

import functions.BooleanCallback;
import functions.ComposeFunction;
import functions.VoidCallback;

import page.loading.PageState;

public final class SessionSearchContent implements ComposeFunction {
public final int count;
public final java.util.List items;
public final String keyword;
public final String hint;
public final String label;
/**
 * isEnabled through isExpanded are four adjacent boolean arguments, so a swap among them in the
 * forwarded list would still compile.
 */
public final boolean isEnabled;
public final boolean isSelected;
public final boolean isLoading;
public final boolean isExpanded;
public final PageState filter;
public final ComposeFunction content;
public final VoidCallback onSearch;
public final VoidCallback onClear;
public final BooleanCallback onItemClick;
public final BooleanCallback onSelect;
public final int changed;
public final int changed1;
public SessionSearchContent(final int count, final java.util.List items, final String keyword,
          final String hint, final String label, final boolean isEnabled, final boolean isSelected, final boolean isLoading,
          final boolean isExpanded, final PageState filter,
          final ComposeFunction content,
          final VoidCallback onSearch, final VoidCallback onClear, final BooleanCallback onItemClick,
          final BooleanCallback onSelect, final int changed, final int changed1) {
    this.count = count;
    this.items = items;
    this.keyword = keyword;
    this.hint = hint;
    this.label = label;
    this.isEnabled = isEnabled;
    this.isSelected = isSelected;
    this.isLoading = isLoading;
    this.isExpanded = isExpanded;
    this.filter = filter;
    this.content = content;
    this.onSearch = onSearch;
    this.onClear = onClear;
    this.onItemClick = onItemClick;
    this.onSelect = onSelect;
    this.changed = changed;
    this.changed1 = changed1;
}
    /**
     * Both casts throw ClassCastException on wrong types, and no argument is checked for null
     * before it is forwarded.
     */
    @Override
public final Object invoke(Object __composer, Object changed2) {
return SessionSearchScreenKt.SessionSearchScreen(
        count, items, keyword, hint,
                label, isEnabled, isSelected, isLoading,
                isExpanded, filter, content,
                onSearch, onClear, onItemClick, onSelect,
                changed, this.changed1,
                (Composer)__composer, (Integer)changed2);
}
}
