/*
 * Holds a friend search policy and an optional session resolver in named service slots. The policy
 * is looked up on every read, while resolver lookup, registration and removal share one lock so a
 * resolver can come and go safely across threads.
 */
package com.zendator.core.runtime

import com.zendator.core.common.registry.ServiceSlot

object FriendSearchServices {
    private val policySlot = ServiceSlot<FriendSearchPolicy>("FriendSearchPolicy")
    private val resolverSlot = ServiceSlot<FriendSearchSessionResolver>("FriendSearchSessionResolver")

    val policy: FriendSearchPolicy get() = policySlot.get()
    @Synchronized
    fun currentResolver(): FriendSearchSessionResolver? {
        return if (resolverSlot.isRegistered()) resolverSlot.get() else null
    }

    fun registerPolicy(policy: FriendSearchPolicy) {
        policySlot.register(policy)
    }

    @Synchronized
    fun registerResolver(resolver: FriendSearchSessionResolver) {
        resolverSlot.register(resolver)
    }

    @Synchronized
    fun unregisterResolver(resolver: FriendSearchSessionResolver) {
        // Clears only when the registered resolver is this exact instance, so an outgoing owner
        // cannot remove a newer resolver.
        if (resolverSlot.isRegistered() && resolverSlot.get() === resolver) {
            resolverSlot.clear()
        }
    }
}
