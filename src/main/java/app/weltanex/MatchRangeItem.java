/*
 * Captures fifteen values at construction. When invoked with a Composer and an Integer, it passes
 * all fifteen in fixed order, then those two arguments, to WeltaNexScreen.matchRangeItem and
 * returns that result. Implementing Kotlin's Function2 lets it go wherever a two-argument function
 * object is expected.
 */
package app.weltanex;

import androidx.compose.runtime.Composer;

import com.zendator.galnoto.screen.user.WeltaNexRange;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.ranges.IntRange;

public final class MatchRangeItem implements Function2 {
    /**
     * The arguments are cast to Composer and Integer, so other types throw ClassCastException. The
     * order must match matchRangeItem's parameters: width, height and padding are all ints and
     * leading and action are both Function0, so a swap would still compile.
     */
    @Override
    public final Object invoke(Object o, Object o1) {
        return WeltaNexScreen.matchRangeItem(
                this.id, this.title, this.range,
                this.bounds, this.page, this.selected,
                this.leading, this.trailing, this.action,
                this.duration, this.expanded, this.checked,
                this.width, this.height, this.padding,
                (Composer) o, (Integer) o1
        );
    }

    /**
     * Stores each argument unchanged with no checks, so null references reach matchRangeItem as
     * they are.
     */
    public MatchRangeItem(int id, String title, WeltaNexRange range, IntRange bounds, int page, boolean selected, Function0 leading, Function2 trailing, Function0 action, long duration, boolean expanded, boolean checked,
                   int width, int height, int padding) {
        this.id = id;
        this.title = title;
        this.range = range;
        this.bounds = bounds;
        this.page = page;
        this.selected = selected;
        this.leading = leading;
        this.trailing = trailing;
        this.action = action;
        this.duration = duration;
        this.expanded = expanded;
        this.checked = checked;
        this.width = width;
        this.height = height;
        this.padding = padding;
    }

    /**
     * Public final fields fix each captured reference after construction while leaving it readable
     * by other code.
     */
    public final int id;
    public final String title;
    public final WeltaNexRange range;
    public final IntRange bounds;
    public final int page;
    public final boolean selected;
    public final Function0 leading;
    public final Function2 trailing;
    public final Function0 action;
    public final long duration;
    public final boolean expanded;
    public final boolean checked;
    public final int width;
    public final int height;
    public final int padding;
}
