package app.collections;

import java.util.Set;

import markers.ReadOnlyMarker;

/**
 * Set form of the read-only collection; declares no methods of its own.
 */
public interface ReadOnlySet extends Set, ReadOnlyCollection, ReadOnlyMarker {
}
