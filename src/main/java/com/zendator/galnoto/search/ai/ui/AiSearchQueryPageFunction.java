/*
 * Packages every argument of one call to AiSearchQueryPageKt.AiSearchQueryPageEntry so the call
 * can be handed around as a ComposeFunction and run later. The constructor only stores the values.
 * Each invoke passes all of them unchanged to the entry function, together with the composer and
 * changed value it receives.
 */
package com.zendator.galnoto.search.ai.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.zendator.galnoto.search.ai.model.AiSearchQueryUiState;

import functions.BooleanCallback;
import functions.ComposeFunction;
import functions.VoidCallback;

public final class AiSearchQueryPageFunction implements ComposeFunction {

    public final AiSearchQueryUiState state;

    public final BooleanCallback onSearch;

    public final VoidCallback onClear;

    public final VoidCallback onDismiss;

    public final BooleanCallback onVoiceInput;

    public final VoidCallback onFilterChange;

    public final VoidCallback onSortChange;

    public final VoidCallback onItemClick;

    public final VoidCallback onRetry;

    public final Modifier modifier;

    /**
     * Passed to the entry function as its own argument, separate from the changed value that
     * invoke receives on each call.
     */
    public final int changedFlags;

    public final int defaultFlags;

    public AiSearchQueryPageFunction(AiSearchQueryUiState state, BooleanCallback onSearch, VoidCallback onClear, VoidCallback onDismiss, BooleanCallback onVoiceInput, VoidCallback onFilterChange, VoidCallback onSortChange, VoidCallback onItemClick, VoidCallback onRetry, Modifier modifier, int changedFlags, int defaultFlags) {
        this.state = state;
        this.onSearch = onSearch;
        this.onClear = onClear;
        this.onDismiss = onDismiss;
        this.onVoiceInput = onVoiceInput;
        this.onFilterChange = onFilterChange;
        this.onSortChange = onSortChange;
        this.onItemClick = onItemClick;
        this.onRetry = onRetry;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * The composer argument must be a Composer and changed must be an Integer, or the casts throw
     * ClassCastException. A null changed throws NullPointerException when it is unboxed.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        return AiSearchQueryPageKt.AiSearchQueryPageEntry(this.state, this.onSearch, this.onClear, this.onDismiss, this.onVoiceInput, this.onFilterChange, this.onSortChange, this.onItemClick, this.onRetry, this.modifier, this.changedFlags, this.defaultFlags, (Composer) composer, ((Integer) changed).intValue());
    }
}
