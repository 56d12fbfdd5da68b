/*
 * Callback contract for receiving an event as a string together with its EventData.
 */
package app.event;

public interface EventListener {
    void eventReceive(String str, EventData eventData);
}
