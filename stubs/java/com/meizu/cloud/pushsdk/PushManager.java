/* Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk), which the registry does not serve. The
 * push service of the phone maker is not rebuilt: there is none on this device, so no id is handed out. */
package com.meizu.cloud.pushsdk;

import android.content.Context;

public final class PushManager {
    private PushManager() {
    }

    public static void register(Context context, String appId, String appKey) {
    }

    public static String getPushId(Context context) {
        return null;
    }
}
