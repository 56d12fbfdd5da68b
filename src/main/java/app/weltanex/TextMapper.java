/*
 * A Function1 that captures text, an index, a range, an enabled flag and a callback, then on
 * invoke passes them with the given SemanticsPropertyReceiver to
 * WeltaNexScreen.heightRangeSemantics.
 */
package app.weltanex;

import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.jvm.functions.Function1;

import kotlin.ranges.IntRange;

public final class TextMapper implements Function1 {
    @Override
    public final Object invoke(Object o) {
        // The argument must be a SemanticsPropertyReceiver, or the cast throws ClassCastException.
        return WeltaNexScreen.heightRangeSemantics(
                this.text, this.index, this.range,
                this.enabled, this.callback, (SemanticsPropertyReceiver) o);
    }

    /**
     * Stores the values unchanged; the callback is not run here, only handed on when invoked.
     */
    public TextMapper(String text, int index, IntRange range, boolean enabled, Function1 callback) {
        this.text = text;
        this.index = index;
        this.range = range;
        this.enabled = enabled;
        this.callback = callback;
    }

    public final String text;
    public final int index;
    public final IntRange range;
    public final boolean enabled;
    public final Function1 callback;
}
