/*
 * Xiaomi registration starts in register, and only where MiPushClient.shouldUseMIUIPush holds.
 * getRegisterId reads the current id from MiPushClient, and init needs no setup.
 */
package com.zendator.galnoto.im.push.third

import android.app.Application
import com.xiaomi.mipush.sdk.MiPushClient

class XiaomiPushImp : AbsThirdPush() {
    override fun getRegisterId(application: Application): String? {
        return MiPushClient.getRegId(application)
    }

    override fun init(application: Application) {
    }
    override fun register(application: Application) {
        if (MiPushClient.shouldUseMIUIPush(application)) {
            MiPushClient.registerPush(application, "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY")
        }
    }
}
