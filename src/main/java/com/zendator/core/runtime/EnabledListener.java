/*
 * Receives the new boolean value when an enabled state changes.
 */
package com.zendator.core.runtime;

public interface EnabledListener {
    void onEnabledChanged(boolean enabled);
}
