/*
 * Interceptor that shifts each font weight by a fixed adjustment and clamps the result to 1–1000.
 * It compares and hashes by that value.
 */
package app.fonts;

import kotlin.ranges.RangesKt;

public final class FontWeightAdjustmentInterceptor implements FontResolveInterceptor {
    private final int weightAdjustment;

    public FontWeightAdjustmentInterceptor(int weightAdjustment) {
        this.weightAdjustment = weightAdjustment;
    }

    @Override
    public FontWeight interceptWeight(FontWeight fontWeight) {
        // Zero and Integer.MAX_VALUE, which Android's Configuration uses for an undefined
        // adjustment, leave the weight as it is. Example: 400 + 300 gives 700, and 900 + 300 is
        // clamped to 1000.
        return this.weightAdjustment != 0 && this.weightAdjustment != Integer.MAX_VALUE
                ? new FontWeight(RangesKt.coerceIn(fontWeight.getWeight() + this.weightAdjustment, 1, 1000))
                : fontWeight;
    }

    public boolean equals(Object obj) {
        return this == obj || obj instanceof FontWeightAdjustmentInterceptor && this.weightAdjustment == ((FontWeightAdjustmentInterceptor) obj).weightAdjustment;
    }

    public int hashCode() {
        return Integer.hashCode(this.weightAdjustment);
    }

    public String toString() {
        return "AndroidFontResolveInterceptor(" +
                "fontWeightAdjustment=" + this.weightAdjustment + ')';
    }
}
