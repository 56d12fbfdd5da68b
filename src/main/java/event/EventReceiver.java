package event;

import app.event.EventData;

/**
 * Single callback receiving an event name with its EventData payload.
 */
public interface EventReceiver {

    void eventReceive(String eventName, EventData eventData);
}
