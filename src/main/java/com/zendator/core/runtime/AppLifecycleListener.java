/*
 * Receives activity creation and destruction, plus foreground and background transitions.
 */
package com.zendator.core.runtime;

import android.app.Activity;
import android.os.Bundle;

public interface AppLifecycleListener {
    void onActivityCreated(Activity activity, Bundle bundle);

    void onActivityDestroyed(Activity activity);

    void onBackground();

    void onForeground();
}
