/*
 * Captures nine values. When invoked with a Composer and an Integer, it forwards them, followed by
 * those two arguments, to WeltaNexScreen.preferenceSliderSection and returns that result.
 */
package app.weltanex;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.ranges.IntRange;

public final class SpacedLabel implements Function2 {
    /**
     * A non-Composer first argument or non-Integer second one throws ClassCastException. minWidth,
     * maxWidth and spacing are all floats, and count and flags are both ints, so the order of
     * arguments in this call must match the callee's exactly.
     */
    @Override
    public final Object invoke(Object o, Object o1) {
        return WeltaNexScreen.preferenceSliderSection(
                this.minWidth,
                this.maxWidth,
                this.spacing,
                this.label,
                this.count,
                this.bounds,
                this.enabled,
                this.onClick,
                this.flags,
                (Composer) o,
                (Integer) o1
        );
    }

    /**
     * Stores the arguments as given, with no check that minWidth is at most maxWidth and no null
     * check.
     */
    public SpacedLabel(float minWidth, float maxWidth, float spacing, String label, int count, IntRange bounds, boolean enabled, Function1 onClick, int flags) {
        this.minWidth = minWidth;
        this.maxWidth = maxWidth;
        this.spacing = spacing;
        this.label = label;
        this.count = count;
        this.bounds = bounds;
        this.enabled = enabled;
        this.onClick = onClick;
        this.flags = flags;
    }

    public final float minWidth;
    public final float maxWidth;
    public final float spacing;
    public final String label;
    public final int count;
    public final IntRange bounds;
    public final boolean enabled;
    public final Function1 onClick;
    public final int flags;
}
