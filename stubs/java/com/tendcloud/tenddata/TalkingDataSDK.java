/* Stand-in for the TalkingData statistics SDK (com.tendcloud), which the registry does not serve. The
 * statistics service is not rebuilt: nothing is sent. */
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.Map;

public final class TalkingDataSDK {
    private TalkingDataSDK() {
    }

    public static void initSDK(Context context, String appId, String channel, String custom) {
    }

    public static void startA(Context context) {
    }

    public static void onEvent(Context context, String eventId, Map<String, ?> attributes) {
    }
}
