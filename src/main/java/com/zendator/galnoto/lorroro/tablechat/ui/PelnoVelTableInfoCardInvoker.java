/*
 * Captures everything the table info card needs. When invoked with a measure scope and
 * constraints, it forwards all of it to PelnoVelTableInfoCardKt.measureCard and returns that
 * result unchanged. Every captured field is final and nothing is computed here, so any changed
 * input requires a new instance.
 */
package com.zendator.galnoto.lorroro.tablechat.ui;

import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.SubcomposeMeasureScope;

import functions.ComposeFunction;

import java.util.List;

import app.unit.ConstraintsConverter;
import app.unit.DensityScope;

public final class PelnoVelTableInfoCardInvoker implements ComposeFunction {
    public final ScrollState $scrollState;
    public final DensityScope $density;
    public final float $elevation;
    public final FlowCursor $info;
    public final float $max2LineHeightPx;
    public final float $max3LineHeightPx;
    public final Modifier $modifier;
    public final State $onSeatNumberMeasured;
    public final float $radiusPx;
    public final float $spacingPx;
    public final List $tags;
    public final long $timeText;

    /**
     * Parameter order differs from field declaration order, and timeText is a long, not a String.
     * Callers must pass all twelve values in exactly this order.
     */
    public PelnoVelTableInfoCardInvoker(FlowCursor flowCursor, DensityScope density, List tags, float max2LineHeightPx, float max3LineHeightPx, Modifier modifier, State onSeatNumberMeasured, ScrollState scrollState, float spacingPx, long timeText, float radiusPx, float elevation) {
        this.$info = flowCursor;
        this.$density = density;
        this.$tags = tags;
        this.$max2LineHeightPx = max2LineHeightPx;
        this.$max3LineHeightPx = max3LineHeightPx;
        this.$modifier = modifier;
        this.$onSeatNumberMeasured = onSeatNumberMeasured;
        this.$scrollState = scrollState;
        this.$spacingPx = spacingPx;
        this.$timeText = timeText;
        this.$radiusPx = radiusPx;
        this.$elevation = elevation;
    }

    /**
     * Captured values go to measureCard in constructor order, followed by the two cast call-time
     * arguments.
     */
    @Override
    public final Object invoke(Object measureScope, Object constraints) {
        // The first call-time argument must be an SubcomposeMeasureScope and the second a ConstraintsConverter, or
        // the casts throw ClassCastException.
        return PelnoVelTableInfoCardKt.measureCard(this.$info, this.$density, this.$tags, this.$max2LineHeightPx, this.$max3LineHeightPx, this.$modifier, this.$onSeatNumberMeasured, this.$scrollState, this.$spacingPx, this.$timeText, this.$radiusPx, this.$elevation, (SubcomposeMeasureScope) measureScope, (ConstraintsConverter) constraints);
    }
}
