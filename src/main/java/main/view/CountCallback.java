/*
 * Callback that is notified with the new count whenever that count changes.
 */
package main.view;

public interface CountCallback {
    void onCountChanged(int count);
}
