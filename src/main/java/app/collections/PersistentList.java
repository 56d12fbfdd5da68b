/*
 * Read-only list whose change operations are declared to return a PersistentList rather than void,
 * plus a builder that exposes a mutable List and turns it back into a PersistentList with build().
 */
package app.collections;

import functions.BooleanCallback;

import java.util.Collection;
import java.util.List;

import markers.MutableCollectionMarker;
import markers.MutableListMarker;

public interface PersistentList extends ReadOnlyList, ReadOnlyCollection {
    /**
     * Index-based operations take positions in the receiver, so the valid ranges depend on its
     * current size.
     */
    PersistentList insertAt(int index, Object element);

    PersistentList append(Object element);

    PersistentList appendAll(Collection elements);

    /**
     * The builder is the route for batching many edits before calling build() once.
     */
    PersistentList.PersistentListBuilder builder();

    PersistentList removeAt(int index);

    PersistentList filter(BooleanCallback predicate);

    PersistentList removeElement(Object element);

    PersistentList removeAllElements(Collection elements);

    PersistentList setAt(int index, Object element);

    public interface PersistentListBuilder extends List, Collection, MutableCollectionMarker, MutableListMarker {
        PersistentList build();
    }
}
