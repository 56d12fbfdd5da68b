/*
 * Holds the process-wide friend-search policy and an optional session resolver in named
 * registration slots. Resolver access is synchronized, so the check-then-get and
 * compare-then-unregister steps each run as one step.
 */
package com.zendator.core.runtime

import app.registry.Registration

object FriendSearchRegistry {
    private val policySlot = Registration<FriendSearchStatus>("FriendSearchPolicy")
    private val resolverSlot = Registration<FriendSearchSessionResolver>("FriendSearchSessionResolver")

    fun getPolicy(): FriendSearchStatus = policySlot.get()

    fun setPolicy(policy: FriendSearchStatus) {
        policySlot.register(policy)
    }

    @Synchronized
    fun getResolver(): FriendSearchSessionResolver? {
        // Returns null rather than reading an empty slot.
        return if (resolverSlot.isRegistered()) {
            resolverSlot.get()
        } else {
            null
        }
    }

    @Synchronized
    fun setResolver(resolver: FriendSearchSessionResolver) {
        resolverSlot.register(resolver)
    }

    @Synchronized
    fun clearResolver(resolver: FriendSearchSessionResolver) {
        // Identity comparison means only the currently registered instance can clear itself, so an
        // earlier owner cannot remove a newer resolver.
        if (resolverSlot.isRegistered() && resolverSlot.get() === resolver) {
            resolverSlot.unregister()
        }
    }
}
