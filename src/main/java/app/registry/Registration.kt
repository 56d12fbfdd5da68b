/*
 * Holds one labelled instance: register overwrites it, unregister clears it, and get throws
 * IllegalStateException naming the label while it is empty. The field is volatile, so writes are
 * visible across threads.
 */
package app.registry

class Registration<T : Any>(private val label: String) {
    @Volatile
    private var instance: T? = null

    fun unregister() {
        instance = null
    }
    
    fun get(): T {
        return instance ?: throw IllegalStateException("$label has not been registered")
    }

    fun isRegistered(): Boolean = instance != null

    fun register(instance: T) {
        this.instance = instance
    }
}
