/*
 * Singleton front for MonotonicTimeSource. now and toString forward to it, and TimeMarkSupport
 * turns elapsed nanoseconds into raw marks and subtracts them through the same source.
 */
package app.time;

public final class TimeSourceHolder {
    public static final TimeSourceHolder instance = new TimeSourceHolder();

    private TimeSourceHolder() {
    }

    public long now() {
        return MonotonicTimeSource.instance.elapsedNow();
    }

    public String toString() {
        return MonotonicTimeSource.instance.toString();
    }

    public abstract static class TimeMarkSupport implements Comparable {
        public static long toRaw(long storage) {
            // Identity conversion: the stored nanosecond count is used directly as the raw mark.
            return storage;
        }

        public static final long diff(long rawThis, long rawOther) {
            return MonotonicTimeSource.instance.diff(rawThis, rawOther);
        }
    }
}
