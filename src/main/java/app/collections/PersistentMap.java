/*
 * Map type marked read-only that offers a mutable builder, whose build() gives back a
 * PersistentMap.
 */
package app.collections;

import java.util.Map;

import markers.MutableMapMarker;
import markers.ReadOnlyMarker;

public interface PersistentMap extends Map, ReadOnlyMarker {
    PersistentMap.PersistentMapBuilder builder();

    public interface PersistentMapBuilder extends Map, MutableMapMarker {
        PersistentMap build();
    }
}
