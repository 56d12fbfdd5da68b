package com.zendator.core.runtime;

import android.app.Activity;

public interface ActivityStateProvider {
    Activity getActivity();

    String getCurrentPage();

    boolean isActivityDestroyed();

    boolean isActivityResumed();
}
