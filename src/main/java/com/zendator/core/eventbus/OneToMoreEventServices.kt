package com.zendator.core.eventbus

import app.event.EventData
import app.event.EventListener
import app.event.bus.EventBus
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.library.eventtransmit.GalnoToEventReceiveListener
import com.zendator.library.eventtransmit.GalnoToEventTransmit

/**
 * One shared bus for the whole process: its listeners are kept in one GalnoToEventTransmit, and
 * its events travel on the app's EventBus, so that a listener on either bus hears what is posted
 * on the other.
 */
object OneToMoreEventServices {

    private val eventBus = GalnoToEventTransmit()

    /**
     * The app's EventBus carries the events posted here as well as its own: this listener, there
     * for each action that a listener here waits for, hands them on to this bus's listeners.
     */
    private val handOn = EventListener { action, data ->
        eventBus.eventReceive(action, GalnoToEventData(data.from).apply { arg = data.count; entity = data.payload })
    }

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
        postEvent(action, GalnoToEventData(from))
    }

    fun postEvent(action: String, data: GalnoToEventData) {
        EventBus.dispatchWithData(action, EventData(data.from).apply { count = data.arg; payload = data.entity })
    }

    fun register(actions: Array<String>, listener: GalnoToEventReceiveListener) {
        eventBus.register(actions, listener)
        EventBus.register(actions, handOn)
    }

}
