/*
 * Static factories that hand out empty persistent maps, lists and sets, each taken from its
 * implementation's own empty instance. Callers start from these and grow them through the
 * interfaces' copy-returning methods or builders.
 */
package app.collections;

import listimpl.PersistentLists;
import mapimpl.PersistentMapImpl;
import setimpl.PersistentSetImpl;

/**
 * Abstract and holding only static members, so it serves as a namespace and is never instantiated.
 */
public abstract class PersistentCollections {
    public static final PersistentMap emptyMap() {
        return PersistentMapImpl.Companion.empty();
    }

    public static final PersistentList emptyList() {
        return PersistentLists.empty();
    }

    public static final PersistentSet emptySet() {
        return PersistentSetImpl.Companion.empty();
    }
}
