/*
 * Captures seventeen values at construction, including its own content Function2. On invoke, it
 * passes them in field order, then the Composer and Integer it receives, to
 * BaseRouteKt.renderRouteContent and returns that result. Because every field is public and final,
 * repeated invocations always forward identical captured values, and only the two invoke arguments
 * vary between calls.
 */
package com.zendator.galnoto.base.mvi;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

/**
 * Composable lambda that forwards its captured arguments to BaseRouteKt.renderRouteContent.
 */
public final class BaseRouteOverlayInvoker implements kotlin.jvm.functions.Function2 {

    public final Modifier modifier;
    public final boolean enabled;
    /**
     * Of type page.loading.PageLoadingState; it is forwarded as the third argument of
     * renderRouteContent.
     */
    public final page.loading.PageLoadingState shape;
    public final long color;
    public final ez.s_2 onClick;
    public final ez.s_2 onLongClick;
    public final Object data;
    public final boolean selected;
    public final MviOverlay overlay;
    public final OverlayConfig state;
    public final float elevation;
    public final boolean dismissible;
    public final kotlin.jvm.functions.Function1 onDismiss;
    /**
     * A Function2 like this class itself, but it is only passed through to renderRouteContent and
     * is never invoked here.
     */
    public final kotlin.jvm.functions.Function2 content;
    public final int page;
    public final int pageSize;
    public final int mask;

    public BaseRouteOverlayInvoker(Modifier modifier, boolean enabled, page.loading.PageLoadingState shape, long color, ez.s_2 onClick, ez.s_2 onLongClick, Object data,
                                   boolean selected, MviOverlay overlay, OverlayConfig state, float elevation, boolean dismissible, kotlin.jvm.functions.Function1 onDismiss,
                                   kotlin.jvm.functions.Function2 content, int page, int pageSize, int mask) {
        this.modifier = modifier;
        this.enabled = enabled;
        this.shape = shape;
        this.color = color;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.data = data;
        this.selected = selected;
        this.overlay = overlay;
        this.state = state;
        this.elevation = elevation;
        this.dismissible = dismissible;
        this.onDismiss = onDismiss;
        this.content = content;
        this.page = page;
        this.pageSize = pageSize;
        this.mask = mask;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {

        // The casts throw ClassCastException if composer is not a Composer or changed is not an
        // Integer. The argument order must match renderRouteContent exactly, because several
        // neighbouring parameters share a type, such as the boolean flags and the three ints.
        return BaseRouteKt.renderRouteContent(modifier, enabled, shape, color, onClick, onLongClick, data, selected, overlay, state, elevation, dismissible, onDismiss, content, page,
                pageSize, mask, (Composer) composer, (Integer) changed);
    }
}
