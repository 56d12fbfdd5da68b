/*
 * Caches values under long keys as weak references in a LongKeyMap, so a value the garbage
 * collector clears reads back as null. The Object-keyed interface methods cast keys to Long and
 * unbox them, so a non-Long key throws ClassCastException and a null key throws
 * NullPointerException. Locked variants hold the ReentrantLock only around the map call, while
 * WithoutLock variants skip it; lock and unlock expose the same mutex, so a caller can group
 * several unlocked calls under one hold.
 */
package app.cache2;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.locks.ReentrantLock;

import collection.LongKeyMap;

public class LockedReferenceCache implements ReferenceCache {
    private final LongKeyMap store = new LongKeyMap();

    private final ReentrantLock mutex = new ReentrantLock();

    @Override
    public void put(final Object interactionId, final Object value) {
        storeBoxed((Long) interactionId, value);
    }

    @Override
    public Object get(final Object interactionId) {
        return lookup((Long) interactionId);
    }

    @Override
    public void putWithoutLock(final Object interactionId, final Object value) {
        storeUnlockedBoxed((Long) interactionId, value);
    }

    @Override
    public Object getWithoutLock(final Object interactionId) {
        return lookupUnlockedBoxed((Long) interactionId);
    }

    @Override
    public void trimToLevel(final int maxNumberOfEntries) {
        store.resize(maxNumberOfEntries);
    }

    public Object lookup(final Long objectId) {
        return lookupLocked((long) objectId);
    }

    public Object lookupLocked(final long objectId) {
        mutex.lock();

        final Reference e;

        try {
            e = (Reference) store.get(objectId);
        } finally {
            mutex.unlock();
        }

        // The reference is dereferenced after unlocking; a missing entry and a cleared reference
        // both return null.
        if (e != null) {
            return e.get();
        } else {
            return null;
        }
    }

    public Object lookupUnlocked(final long objectId) {
        final Reference e = (Reference) store.get(objectId);

        if (e != null) {
            return e.get();
        } else {
            return null;
        }
    }

    public Object lookupUnlockedBoxed(final Long objectId) {
        return lookupUnlocked((long) objectId);
    }

    public void storeBoxed(final Long objectId, final Object o) {
        storeLocked((long) objectId, o);
    }

    public void storeLocked(final long objectId, final Object o) {
        mutex.lock();

        try {
            // Only a WeakReference is kept, so the cache alone does not keep the value reachable.
            store.put(objectId, new WeakReference(o));
        } finally {
            mutex.unlock();
        }
    }

    public void storeUnlocked(final long objectId, final Object o) {
        store.put(objectId, new WeakReference(o));
    }

    public void storeUnlockedBoxed(final Long objectId, final Object o) {
        storeUnlocked((long) objectId, o);
    }

    public void removeLocked(final Long objectId) {
        mutex.lock();

        try {
            store.remove((long) objectId);
        } finally {
            mutex.unlock();
        }
    }

    @Override
    public void remove(final Object interactionId) {
        removeLocked((Long) interactionId);
    }

    @Override
    public void lock()
    {
        // The lock is reentrant, so the locked methods still work while a caller holds it.
        mutex.lock();
    }

    @Override
    public void unlock()
    {
        mutex.unlock();
    }
}
