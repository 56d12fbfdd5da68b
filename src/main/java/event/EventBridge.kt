/*
 * Carries string-tagged EventData through a private EventBus and back to one EventReceiver on the
 * main thread. postEvent wraps the pair in an Event, and onEvent unwraps it, but only after
 * register has subscribed this bridge.
 */
package event

import app.event.Event
import app.event.EventData
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EventBridge(private val listener: EventReceiver) {
    /**
     * A bus of its own, so only events posted through this bridge reach onEvent.
     */
    private val eventBus: EventBus = EventBus.builder()
        .eventInheritance(false)
        .build()

    fun postEvent(action: String, eventData: EventData) {
        eventBus.post(Event(action, eventData))
    }

    fun deliverEvent(action: String, eventData: EventData) {
        listener.eventReceive(action, eventData)
    }

    fun register() {
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this)
        }
    }

    fun unregister() {
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event1: Event) {
        deliverEvent(event1.action, event1.data)
    }
}
