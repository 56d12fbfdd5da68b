/*
 * Offers a static helper that pairs two objects into a new kotlin Pair.
 */
package app.core;

import kotlin.Pair;

public abstract class TuplesKt {
    public static final Pair to(Object first, Object second) {
        return new Pair(first, second);
    }
}
