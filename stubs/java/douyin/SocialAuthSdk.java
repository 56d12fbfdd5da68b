/* Stand-in for the Douyin open SDK's entry (short package douyin), which the registry does not
 * serve. Sign-in services are not rebuilt: the Douyin app is never installed on this device, so no
 * authorization starts and no answer comes back. */
package douyin;

import android.content.Context;
import android.content.Intent;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;

import douyinhandler.AuthResponseListener;

public final class SocialAuthSdk {
    private SocialAuthSdk() {
    }

    /** Starts nothing: there is no Douyin app to hand the request to. */
    public static boolean authorize(AuthRequest request) {
        return false;
    }

    public static Client getClient(Context context) {
        return new Client();
    }

    public static final class Client {
        public boolean isAppInstalled() {
            return false;
        }

        public boolean authorize(Authorization.Request request) {
            return false;
        }

        /** No intent carries a Douyin answer here, so the listener is never called. */
        public boolean handleIntent(Intent intent, AuthResponseListener listener) {
            return false;
        }
    }
}
