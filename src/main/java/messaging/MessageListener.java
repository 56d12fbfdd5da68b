/*
 * Adds a session-reset notification to the Callback2 contract.
 */
package messaging;

import app.bridge.Callback2;

public interface MessageListener extends Callback2 {
    void onSessionReset();
}
