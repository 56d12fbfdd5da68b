/*
 * Gets the Huawei push token with a blocking getToken call each time it is asked. If the SDK
 * throws, it logs the error and returns null. ThirdPushManager uses only getRegisterId, and calls
 * it on a background task.
 */
package com.zendator.galnoto.im.push.third

import android.app.Application
import com.huawei.hms.aaid.HmsInstanceId
import com.zendator.library.shslog.Logger

class HuaweiPushImp : AbsThirdPush() {
    override fun getRegisterId(application: Application): String? {
        return try {
            val token = HmsInstanceId.getInstance(application)
                .getToken("YOUR_HUAWEI_APP_ID", "HCM")
            Logger.d("sim_third_push", "huawei token $token")
            token
        } catch (e: Exception) {
            Logger.e("sim_third_push","huawei token :", e)
            null
        }
    }

    override fun init(application: Application) {

    }

    override fun register(application: Application) {
    }

}
