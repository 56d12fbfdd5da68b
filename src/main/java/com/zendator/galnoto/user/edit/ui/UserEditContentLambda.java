/*
 * Captures sixteen arguments for ProfileChoiceBottomView and replays them each time the Compose
 * runtime invokes this object with a composer and change flags. This lets the call be passed
 * around and stored as a ComposeFunction value. All fields are final and set once in the
 * constructor. The nested content is itself a ComposeFunction and is forwarded unchanged.
 */
package com.zendator.galnoto.user.edit.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import function.ComposeFunction;
import function.VoidCallback;

import java.util.List;

public final class UserEditContentLambda implements ComposeFunction {
    public final String title;
    /**
     * A raw List, so its element type is not checked here and is whatever the caller passed.
     */
    public final List items;
    public final Integer selectedIndex;
    public final VoidCallback onItemClick;
    public final ComposeFunction content;
    public final Modifier modifier;
    public final String subtitle;
    public final boolean enabled;
    public final boolean visible;
    public final boolean checked;
    /**
     * Boxed, unlike checked, so a null can be forwarded as well as true or false.
     */
    public final Boolean checkedState;
    public final VoidCallback onCheckedChange;
    public final boolean expanded;
    public final int rowCount;
    public final int columnCount;
    public final int maxLines;

    /**
     * Stores each reference exactly as given. The items list and callbacks are shared with the
     * caller, not copied.
     */
    public UserEditContentLambda(String title, List items, Integer selectedIndex, VoidCallback onItemClick, ComposeFunction content, Modifier modifier, String subtitle, boolean enabled, boolean visible, boolean checked, Boolean checkedState, VoidCallback onCheckedChange, boolean expanded, int rowCount, int columnCount, int maxLines) {
        this.title = title;
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.onItemClick = onItemClick;
        this.content = content;
        this.modifier = modifier;
        this.subtitle = subtitle;
        this.enabled = enabled;
        this.visible = visible;
        this.checked = checked;
        this.checkedState = checkedState;
        this.onCheckedChange = onCheckedChange;
        this.expanded = expanded;
        this.rowCount = rowCount;
        this.columnCount = columnCount;
        this.maxLines = maxLines;
    }

    /**
     * composer must be a Composer and changedFlags an Integer, otherwise the casts throw ClassCastException.
     */
    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        // The argument order must match the composable's parameter order exactly. Several
        // neighbours share a type (four booleans, three ints), so a swap still compiles but passes
        // wrong values. The return value is whatever ProfileChoiceBottomView returns.
        return ProfileChoiceBottomViewsKt.ProfileChoiceBottomView(this.title, this.items, this.selectedIndex, this.onItemClick, this.content, this.modifier, this.subtitle, this.enabled, this.visible, this.checked, this.checkedState, this.onCheckedChange, this.expanded, this.rowCount, this.columnCount, this.maxLines, (Composer) composer, (Integer) changedFlags);
    }
}
