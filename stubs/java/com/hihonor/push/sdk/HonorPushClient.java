/* Stand-in for the Honor push SDK (com.hihonor.push), which the registry does not serve. The push
 * service of the phone maker is not rebuilt: there is none on this device. */
package com.hihonor.push.sdk;

import android.content.Context;

public final class HonorPushClient {
    private static final HonorPushClient INSTANCE = new HonorPushClient();

    private HonorPushClient() {
    }

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean autoInitToken) {
    }
}
