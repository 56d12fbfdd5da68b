/*
 * Adapts an Activity to the global bridge host. It reports whether the activity is finishing, gets
 * a package's signature through OAuthHelper.getSignatureMd5, and finishes the activity. After
 * release drops the reference, isFinished reports true and finishActivity does nothing.
 */
package app.jsbridge;

import android.app.Activity;

import oauth.OAuthHelper;

public final class ActivityGlobalHost implements GlobalBridgeHandler.GlobalHost {

    private Activity activity;

    @Override
    public boolean isFinished() {
        return this.activity == null || this.activity.isFinishing();
    }

    public ActivityGlobalHost(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void release() {
        this.activity = null;
    }

    @Override
    public String getSignature(String packageName) {
        return OAuthHelper.getSignatureMd5(this.activity, packageName);
    }

    @Override
    public void finishActivity() {
        if (this.activity != null) {
            this.activity.finish();
        }
    }
}
