package com.zendator.core.eventbus

import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.library.eventtransmit.GalnoToEventReceiveListener
import com.zendator.library.eventtransmit.GalnoToEventTransmit

/**
 * One shared bus for the whole process; every method forwards to the same GalnoToEventTransmit
 * instance.
 */
object OneToMoreEventServices {

    private val eventBus = GalnoToEventTransmit()

    fun unregister(listener: GalnoToEventReceiveListener?) {
        eventBus.unregister(listener)
    }

    fun unregister(actions: Array<String>, listener: GalnoToEventReceiveListener?) {
        eventBus.unregister(actions, listener)
    }

    /**
     * The val is never replaced, so later calls keep using the destroyed instance.
     */
    fun destroy() {
        eventBus.destroy()
    }

    fun postEmptyEvent(action: String, from: String) {
        eventBus.postEmptyEvent(action, from)
    }

    fun postEvent(action: String, data: GalnoToEventData) {
        eventBus.postEvent(action, data)
    }

    fun register(actions: Array<String>, listener: GalnoToEventReceiveListener) {
        eventBus.register(actions, listener)
    }

}
