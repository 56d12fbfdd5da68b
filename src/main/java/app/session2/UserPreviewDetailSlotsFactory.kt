/*
 * Returns the registered factory's slots when a factory is set, invoking the factory on every
 * getSlots call; otherwise it falls back to SessionHolder.getSession().
 */
package app.session2

import app.registry.Registration

object UserPreviewDetailSlotsFactory {
    private val reg = Registration<() -> UserPreviewDetailSlots>("UserPreviewDetailSlotsFactory")

    fun getSlots(): UserPreviewDetailSlots =
        if (reg.isRegistered()) reg.get()() else SessionHolder.getSession()

    fun setFactory(factory: () -> UserPreviewDetailSlots) = reg.register(factory)
}
