/*
 * The vivo registration id is known only after two asynchronous steps. register turns push on, and
 * when the result is 0 it queries the id into regId. getRegisterId returns regId, so it stays null
 * until that query succeeds, and a failed query leaves it as it was.
 */
package com.zendator.galnoto.im.push.third

import android.app.Application
import com.vivo.push.PushClient
import com.vivo.push.PushConfig
import com.vivo.push.listener.IPushQueryActionListener
import com.vivo.push.util.VivoPushException
import com.zendator.library.shslog.Logger

class VivoPushImp : AbsThirdPush() {
    var regId: String? = null

    override fun getRegisterId(application: Application): String? {
        return regId
    }

    override fun init(application: Application) {
        try {
            val pushConfig = PushConfig.Builder()
                .agreePrivacyStatement(true).build()
            PushClient.getInstance(application).initialize(pushConfig)
        } catch (e: VivoPushException) {
            Logger.e("sim_third_push", "vivo push init :", e)
        }
    }
    override fun register(application: Application) {
        val pushClient: PushClient = PushClient.getInstance(application)
        pushClient.turnOnPush { result ->
            if (result == 0) {
                PushClient.getInstance(application).getRegId(object : IPushQueryActionListener {
                    override fun onSuccess(registeredId: String?) {
                        regId = registeredId
                    }

                    override fun onFail(errorCode: Int?) {
                    }

                })
            }
        }
    }
}
