/*
 * Read-only set with change operations declared to return a PersistentSet, plus a mutable Set
 * builder whose build() yields a PersistentSet. Unlike PersistentList it has no index-based
 * operations, since sets carry no positions.
 */
package app.collections;

import java.util.Collection;
import java.util.Set;

import markers.MutableCollectionMarker;
import markers.MutableSetMarker;

public interface PersistentSet extends ReadOnlySet, ReadOnlyCollection {
    PersistentSet append(Object element);

    PersistentSet appendAll(Collection elements);

    PersistentSet.PersistentSetBuilder builder();

    PersistentSet removeElement(Object element);

    PersistentSet removeAllElements(Collection elements);

    public interface PersistentSetBuilder extends Set, Collection, MutableCollectionMarker, MutableSetMarker {
        PersistentSet build();
    }
}
