/*
 * Monotonic clock measured from class load. Elapsed time comes from System.nanoTime minus the
 * start captured in the static initializer. elapsedNow converts it through TimeMarkSupport.toRaw,
 * and diff subtracts two readings as nanoseconds through DurationMath.
 */
package app.time;

import kotlin.time.DurationUnit;

public final class MonotonicTimeSource {
    public static final MonotonicTimeSource instance = new MonotonicTimeSource();
    private static final long startNanos;

    static {
        // Captured once at class initialization, so every reading counts from the same origin.
        startNanos = System.nanoTime();
    }

    private MonotonicTimeSource() {
    }

    private final long elapsedNanos() {
        // Only differences between nanoTime values have meaning, which is why the start is
        // subtracted.
        return System.nanoTime() - startNanos;
    }

    public long elapsedNow() {
        return TimeSourceHolder.TimeMarkSupport.toRaw(this.elapsedNanos());
    }

    public final long diff(long first, long second) {
        return DurationMath.diff(first, second, DurationUnit.NANOSECONDS);
    }

    public String toString() {
        return "TimeSource(System.nanoTime())";
    }
}
