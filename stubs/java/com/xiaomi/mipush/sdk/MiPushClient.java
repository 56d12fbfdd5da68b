/* Stand-in for the Xiaomi push SDK (com.xiaomi.mipush), which the registry does not serve. The push
 * service of the phone maker is not rebuilt: there is none on this device, so no id is handed out. */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public final class MiPushClient {
    private MiPushClient() {
    }

    public static boolean shouldUseMIUIPush(Context context) {
        return false;
    }

    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static String getRegId(Context context) {
        return null;
    }
}
