/*
 * Key-value cache contract with locked and lock-free access, explicit lock control and trimming.
 */
package app.cache2;

public interface ReferenceCache {
    void putWithoutLock(Object key, Object value);

    Object getWithoutLock(Object key);

    void trimToLevel(int i);

    void lock();

    Object get(Object key);

    void remove(Object key);

    void put(Object key, Object value);

    void unlock();
}
