/*
 * Runs ObjectPool's release and acquire under one private lock, so the duplicate check, the push
 * and the pop each run as a unit across threads.
 */
package pool

open class SynchronizedObjectPool constructor(maxPoolSize: Int) : ObjectPool(maxPoolSize) {

    private val lock = Any()

    override fun release(instance: Any): Boolean {
        synchronized(lock) {
            return super.release(instance)
        }
    }

    override fun acquire(): Any? {
        synchronized(lock) {
            return super.acquire()
        }
    }
}
