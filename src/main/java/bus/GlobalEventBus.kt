/*
 * Single app-wide facade whose methods each forward their arguments unchanged to the EventBus
 * object, so dispatch, registration and removal all go through one shared bus.
 */
package bus

import app.event.bus.EventBus
import app.event.EventData
import app.event.EventListener

object GlobalEventBus {
    private val bus: EventBus = EventBus

    fun dispatch(action: String, from: String) {
        this.bus.dispatch(action, from)
    }

    fun dispatchWithData(action: String, data: EventData) {
        this.bus.dispatchWithData(action, data)
    }

    fun register(actions: Array<String>, listener: EventListener) {
        this.bus.register(actions, listener)
    }

    /**
     * The listener may be null, and it is passed on as is.
     */
    fun unregister(listener: EventListener?) {
        this.bus.unregister(listener)
    }

    fun unregisterActions(actions: Array<String>, listener: EventListener?) {
        this.bus.unregisterActions(actions, listener)
    }
}
