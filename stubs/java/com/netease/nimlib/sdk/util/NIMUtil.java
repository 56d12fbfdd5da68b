/* Stand-in for the NetEase IM SDK (com.netease.nimlib), which the registry does not serve at the
 * version the app calls: only the members the app calls, kept in memory on this device. */
package com.netease.nimlib.sdk.util;

import android.app.Application;
import android.content.Context;

public final class NIMUtil {
    private NIMUtil() {
    }

    /** True in the process that bears the package name, the one that runs the app itself. */
    public static boolean isMainProcessPure(Context context) {
        return context.getPackageName().equals(Application.getProcessName());
    }
}
