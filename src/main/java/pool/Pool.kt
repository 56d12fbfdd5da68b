package pool

/** A pool of reusable objects: acquire takes one out (null when empty), release puts one back. */
interface Pool {
    fun acquire(): Any?

    fun release(instance: Any): Boolean
}
