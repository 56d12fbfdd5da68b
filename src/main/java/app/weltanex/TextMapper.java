package app.weltanex;

import androidx.compose.ui.semantics.w_2;

import ez.l_2;

import kotlin.ranges.j_2;

/**
 * Holds five values so that the one-argument invoke can pass them on to heightRangeSemantics.
 */
public final class TextMapper implements l_2 {
    @Override
    public final Object invoke(Object o) {
        // The argument must be a w_2, or the cast throws ClassCastException.
        return WeltaNexScreen.heightRangeSemantics(
                this.text, this.index, this.range,
                this.enabled, this.callback, (w_2) o);
    }

    public TextMapper(String text, int index, j_2 range, boolean enabled, l_2 callback) {
        this.text = text;
        this.index = index;
        this.range = range;
        this.enabled = enabled;
        this.callback = callback;
    }

    public final String text;
    public final int index;
    public final j_2 range;
    public final boolean enabled;
    public final l_2 callback;
}
