/*
 * Interpolates between two font weights with MathHelpers.lerp and clamps the result to the valid
 * 1–1000 weight range.
 */
package app.fonts;

import kotlin.ranges.RangesKt;

import math.MathHelpers;

public abstract class FontWeightLerp {
    public static final FontWeight lerp(FontWeight start, FontWeight stop, float fraction) {
        return new FontWeight(RangesKt.coerceIn(MathHelpers.lerp(start.getWeight(), stop.getWeight(), fraction), 1, 1000));
    }
}
