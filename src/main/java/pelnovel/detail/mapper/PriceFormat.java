/*
 * Clamps negative amounts to 0, then integer-divides by 100, so 1999 gives "¥19".
 */
package pelnovel.detail.mapper;

import kotlin.ranges.RangesKt;

public abstract class PriceFormat {
    public static final String formatPrice(int price) {
        return "¥" + RangesKt.coerceAtLeast(price, 0) / 100;
    }
}
