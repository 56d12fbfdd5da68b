/* Stand-in for the Huawei HMS push SDK (com.huawei.hms), which the registry does not serve. HMS Core
 * is not rebuilt: there is none on this device, so no token is handed out. */
package com.huawei.hms.aaid;

import android.content.Context;

public final class HmsInstanceId {
    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) {
        throw new IllegalStateException("HMS Core is not on this device");
    }
}
