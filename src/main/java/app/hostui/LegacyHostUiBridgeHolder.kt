/*
 * Holds the process-wide LegacyHostUiBridge in a named Registration, so reads return whatever
 * value was last set.
 */
package app.hostui

import app.registry.Registration

public object LegacyHostUiBridgeHolder {
    private val registry = Registration<LegacyHostUiBridge>("LegacyHostUiBridge")

    /**
     * The getter casts the registry result, so a read before any assignment depends on what
     * Registration.get returns when empty.
     */
    public var legacyHostUiBridge: LegacyHostUiBridge
        get() = registry.get() as LegacyHostUiBridge
        set(value) {
            registry.register(value)
        }
}
