/*
 * Single callback that receives an event id, name and source.
 */
package app.groupmessage;

public interface TrackingReporter {
    void report(String eventId, String eventName, String source);
}
