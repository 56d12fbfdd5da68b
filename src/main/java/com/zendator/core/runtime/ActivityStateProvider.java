/*
 * Exposes the current activity, page name, and foreground and running flags.
 */
package com.zendator.core.runtime;

import android.app.Activity;

public interface ActivityStateProvider {
    Activity getCurrentActivity();

    String getCurrentPage();

    boolean isForeground();

    boolean isRunning();
}
