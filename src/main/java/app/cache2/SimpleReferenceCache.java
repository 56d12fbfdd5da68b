/*
 * Weak-value cache over a HashMap with keys of any type. put, get and remove lock the mutex around
 * the map call, while the WithoutLock methods, lock and unlock leave synchronization to the
 * caller.
 */
package app.cache2;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

public class SimpleReferenceCache implements ReferenceCache {
    private final HashMap entries = new HashMap();

    private final ReentrantLock mutex = new ReentrantLock();

    @Override
    public void putWithoutLock(final Object interactionId, final Object value) {
        entries.put(interactionId, new WeakReference(value));
    }

    @Override
    public Object getWithoutLock(final Object interactionId) {
        final Reference ref = (Reference) entries.get(interactionId);

        // A missing key and a collected value both give null; the stale entry stays in the map
        // until it is removed or replaced.
        if (ref != null) {
            return ref.get();
        }

        return null;
    }

    /**
     * Trimming has no effect here, so entries leave only through remove or replacement.
     */
    @Override
    public void trimToLevel(final int maxNumberOfEntries) {

    }

    @Override
    public void lock() {
        mutex.lock();
    }

    @Override
    public void unlock() {
        mutex.unlock();
    }

    @Override
    public void put(final Object interactionId, final Object value) {
        mutex.lock();

        try {
            entries.put(interactionId, new WeakReference(value));
        } finally {
            mutex.unlock();
        }
    }

    @Override
    public Object get(final Object interactionId) {
        mutex.lock();

        Reference ref;

        try {
            ref = (Reference) entries.get(interactionId);
        } finally {
            mutex.unlock();
        }

        // The reference is read after the lock has been released.
        if (ref != null) {
            return ref.get();
        }

        return null;
    }

    @Override
    public void remove(final Object interactionId) {
        mutex.lock();

        try {
            entries.remove(interactionId);
        } finally {
            mutex.unlock();
        }
    }
}
