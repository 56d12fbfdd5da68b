/* Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk), which the registry does not serve. The
 * push service of the phone maker is not rebuilt: there is none on this device, so no id is handed out. */
package com.meizu.cloud.pushsdk.util;

import android.content.Context;
import android.os.Build;

public final class MzSystemUtils {
    private MzSystemUtils() {
    }

    public static boolean isBrandMeizu(Context context) {
        return "meizu".equalsIgnoreCase(Build.BRAND);
    }
}
