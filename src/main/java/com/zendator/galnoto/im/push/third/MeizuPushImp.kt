/*
 * Meizu registration starts inside init through PushManager.register, so
 * ThirdPushManager.registerToken starts it by calling init. getRegisterId reads the push id the
 * SDK currently holds.
 */
package com.zendator.galnoto.im.push.third

import android.app.Application
import com.meizu.cloud.pushsdk.PushManager

class MeizuPushImp : AbsThirdPush() {
    override fun getRegisterId(application: Application): String? {
        return PushManager.getPushId(application)
    }

    override fun init(application: Application) {
        PushManager.register(application, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY")
    }
    override fun register(application: Application) {

    }

}
