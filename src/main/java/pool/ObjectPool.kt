/*
 * A fixed-capacity stack of pooled objects that is meant for one thread. release pushes an
 * instance if there is room and rejects one already in the pool. acquire pops the most recently
 * released instance, or returns null when the pool is empty.
 */
package pool

// 注意：不是线程安全的，只适用于单线程使用.
open class ObjectPool(maxPoolSize: Int) : Pool {
    private val items: Array<Any?>

    private var size: Int = 0

    init {
        if (maxPoolSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }
        items = arrayOfNulls(maxPoolSize)
    }

    /**
     * Compares by identity across the filled slots only, so the cost grows linearly with size.
     */
    private fun contains(instance: Any?): Boolean {
        for (i in 0 until size) {
            if (items[i] === instance) {
                return true
            }
        }
        return false
    }

    override fun release(instance: Any): Boolean {
        if (contains(instance)) {
            throw IllegalStateException("Already in the pool!")
        }
        // When the pool is full, release returns false and does not keep the instance; with
        // maxPoolSize 2, a third release fails.
        if (size < items.size) {
            items[size] = instance
            size ++
            return true
        }
        return false
    }

    override fun acquire(): Any? {
        if (size > 0) {
            val ref = items[size - 1] as Any
            // Clears the slot so the pool holds no reference to the object it hands out.
            items[size - 1] = null
            size--
            return ref
        }
        return null
    }
}
