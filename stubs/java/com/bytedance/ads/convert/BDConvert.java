/* Stand-in for the Volcengine ad-conversion SDK (com.bytedance.ads), which the registry does not
 * serve. The ad service is not rebuilt: nothing is reported. */
package com.bytedance.ads.convert;

import android.app.Activity;
import android.content.Context;

public final class BDConvert {
    private BDConvert() {
    }

    public static void init(Context context, Activity activity) {
    }
}
