/*
 * Callback that is handed one string message through deliver.
 */
package com.zendator.core.network;

public interface MessageSink {
    void deliver(String message);
}
