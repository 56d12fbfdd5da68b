/* Stand-in for the Bugly crash-report SDK (com.tencent.bugly), which the registry does not serve. The
 * report service is not rebuilt: the settings are kept on this device and nothing is sent. */
package com.tencent.bugly.library;

import android.content.Context;

public final class Bugly {
    private static BuglyBuilder settings;

    private Bugly() {
    }

    public static synchronized void init(Context context, BuglyBuilder builder) {
        settings = builder;
    }

    public static synchronized void updateUserId(Context context, String userId) {
        if (settings != null) {
            settings.userId = userId;
        }
    }
}
