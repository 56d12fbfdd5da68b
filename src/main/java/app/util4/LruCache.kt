/*
 * Wraps a LinkedHashMap in access order, so each get or put moves its key to the end of the
 * iteration order.
 */
package app.util4

class LruCache(initialCapacity: Int, loadFactor: Float) {
    private val map: LinkedHashMap<Any, Any>

    init {
        map = LinkedHashMap(initialCapacity, loadFactor, true)
    }

    public operator fun get(key: Any): Any? {
        return map.get(key)
    }

    /**
     * Returns the live entry view, ordered from least to most recently used.
     */
    public fun entries(): Set<Map.Entry<Any, Any>> {
        return map.entries
    }

    public fun isEmpty(): Boolean {
        return map.isEmpty()
    }

    public fun put(key: Any, value: Any): Any? {
        return map.put(key, value)
    }

    public fun remove(key: Any): Any? {
        return map.remove(key)
    }
}
