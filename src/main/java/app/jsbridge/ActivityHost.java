/*
 * Adapts an Activity to the auth bridge host and hands it out as the Context. After release,
 * isFinished reports true and getContext returns null.
 */
package app.jsbridge;

import android.app.Activity;
import android.content.Context;

public final class ActivityHost implements AuthBridgeHandler.AuthHost {

    private Activity activity;

    public ActivityHost(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isFinished() {
        return this.activity == null || this.activity.isFinishing();
    }

    @Override
    public void release() {
        this.activity = null;
    }

    @Override
    public Context getContext() {
        return this.activity;
    }
}
