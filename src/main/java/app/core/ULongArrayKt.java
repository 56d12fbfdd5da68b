/*
 * Abstract collection type with a static accessor that reads one long array element and passes it
 * through ULongKt.unbox.
 */
package app.core;

import java.util.Collection;

import markers.KMappedMarker;

public abstract class ULongArrayKt implements Collection, KMappedMarker {
    public static final long get(long[] array, int index) {
        return ULongKt.unbox(array[index]);
    }
}
