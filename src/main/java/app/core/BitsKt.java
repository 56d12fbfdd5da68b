/*
 * Converts a long, read as an unsigned 64-bit value, into a double.
 */
package app.core;

public abstract class BitsKt {
    public static final double toUnitDouble(long histogram) {
        return (((double) (histogram >>> 11)) * 2048) + ((double) (histogram & 2047));
    }
}
