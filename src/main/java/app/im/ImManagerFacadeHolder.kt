/*
 * Keeps one ImManagerFacade in a named Registration, reachable from Kotlin and, through the
 * instance field, from Java.
 */
package app.im

import app.registry.Registration

public object ImManagerFacadeHolder {
    /**
     * Exposes the object itself as a static field so Java callers can write
     * ImManagerFacadeHolder.instance instead of going through INSTANCE.
     */
    @JvmField
    val instance: ImManagerFacadeHolder = this

    private val registry = Registration<ImManagerFacade>("ImManagerFacade")

    public var imManagerFacade: ImManagerFacade
        get() = registry.get() as ImManagerFacade
        set(value) {
            registry.register(value)
        }
}
