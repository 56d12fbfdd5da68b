/*
 * Callback that holds six drawing parameters fixed at construction. When invoked with a DrawScope,
 * it passes them with that scope to MatchSuccessBackgroundKt.drawBackground and returns Kotlin's
 * Unit.
 */
package com.zendator.galnoto.matchsuccess.common;

import callback.BooleanCallback;

import androidx.compose.ui.graphics.drawscope.DrawScope;

public final class MatchBackgroundInvoker implements BooleanCallback {
    public final long $delayMillis;
    public final float $diffusionProgress;
    public final long $diffusionStartMillis;
    public final long $durationMillis;
    public final long $motionTimeMillis;
    public final MatchBackgroundSpec $spec;

    /**
     * The arguments arrive in the order drawBackground takes them, which is not the field
     * declaration order. Four of them are longs, so swapping two of those still compiles.
     */
    public MatchBackgroundInvoker(long diffusionStartMillis, float diffusionProgress, long durationMillis, MatchBackgroundSpec spec, long delayMillis, long motionTimeMillis) {
        this.$diffusionStartMillis = diffusionStartMillis;
        this.$diffusionProgress = diffusionProgress;
        this.$durationMillis = durationMillis;
        this.$spec = spec;
        this.$delayMillis = delayMillis;
        this.$motionTimeMillis = motionTimeMillis;
    }

    @Override
    public final Object invoke(Object object) {
        // The argument must be a DrawScope, or this cast throws ClassCastException.
        MatchSuccessBackgroundKt.drawBackground(this.$diffusionStartMillis, this.$diffusionProgress, this.$durationMillis, this.$spec, this.$delayMillis, this.$motionTimeMillis, (DrawScope) object);
        // Unit.INSTANCE fills the Object return of invoke, since the draw call produces no value.
        return kotlin.Unit.INSTANCE;
    }
}
