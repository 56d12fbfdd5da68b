/*
 * Holds fourteen values fixed at construction. When invoked with a Composer and an Integer, it
 * calls BaseRouteKt.overlayRouteEntry with those values in field order, followed by the two invoke
 * arguments, and returns that call's result. The fields are public and final, so every invocation
 * forwards the same captured values.
 */
package com.zendator.galnoto.base.mvi;

import androidx.compose.runtime.Composer;

/**
 * Composable lambda that forwards its captured arguments to BaseRouteKt.overlayRouteEntry.
 */
public final class BaseRouteInvoker implements kotlin.jvm.functions.Function2 {

    public final BaseMviViewModel model;
    public final MviHost host;
    public final OverlayConfig state;
    public final kotlin.jvm.functions.Function1 callback;
    public final float alpha;
    public final boolean visible;
    public final long color;
    public final ez.s_2 onAction;
    public final ez.s_2 onClose;
    public final boolean dismissible;
    public final ez.r_2 onResult;
    public final int page;
    public final int pageSize;
    public final int mask;

    /**
     * Stores each argument directly as given, without null checks.
     */
    public BaseRouteInvoker(BaseMviViewModel model, MviHost host, OverlayConfig state, kotlin.jvm.functions.Function1 callback, float alpha, boolean visible, long color, ez.s_2 onAction,
                            ez.s_2 onClose, boolean dismissible, ez.r_2 onResult, int page, int pageSize, int mask) {
        this.model = model;
        this.host = host;
        this.state = state;
        this.callback = callback;
        this.alpha = alpha;
        this.visible = visible;
        this.color = color;
        this.onAction = onAction;
        this.onClose = onClose;
        this.dismissible = dismissible;
        this.onResult = onResult;
        this.page = page;
        this.pageSize = pageSize;
        this.mask = mask;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {

        // The casts throw ClassCastException if composer is not a Composer or changed is not an
        // Integer. The constructor-time mask and the invoke-time changed value are passed as two
        // separate arguments.
        return BaseRouteKt.overlayRouteEntry(model, host, state, callback, alpha, visible, color, onAction, onClose, dismissible, onResult, page, pageSize, mask, (Composer) composer, (Integer) changed);
    }

}
