/* Stand-in for the OPPO (Heytap) push SDK (com.heytap.msp), which the registry does not serve. The
 * push service of the phone maker is not rebuilt: there is none on this device, so nothing registers. */
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

public final class HeytapPushManager {
    private HeytapPushManager() {
    }

    public static void init(Context context, boolean debug) {
    }

    public static void initialize(Context context, boolean debug) {
    }

    /** No OPPO push service runs on this device. */
    public static boolean isSupportPush(Context context) {
        return false;
    }

    /** No registration id: nothing was registered with a push service. */
    public static String getRegisterId() {
        return null;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
    }

    public static void requestNotificationPermission() {
    }
}
