/*
 * Drives Heytap/Oppo push. init initializes the SDK, and register asks for a registration only on
 * supported devices. The result comes back later through an ICallBackResultService. onRegister
 * copies the returned token into pushToken, while getRegisterId reads the id directly from
 * HeytapPushManager, so the two are read separately.
 */
package com.zendator.galnoto.im.push.third

import android.app.Application
import com.zendator.library.shslog.Logger
import com.heytap.msp.push.HeytapPushManager
import com.heytap.msp.push.callback.ICallBackResultService

class OppoPushImp : AbsThirdPush() {
    override fun getRegisterId(application: Application): String? {
        return HeytapPushManager.getRegisterId()
    }

    override fun init(application: Application) {
        HeytapPushManager.initialize(application,false)
    }

    override fun register(application: Application) {
        // On an unsupported device no callback is set up, so pushToken stays null.
        if (HeytapPushManager.isSupportPush(application)) {
            HeytapPushManager.register(
                application,
                "YOUR_OPPO_APP_KEY",
                "YOUR_OPPO_APP_SECRET",
                object : ICallBackResultService {
                    override fun onGetPushStatus(status: Int, code: Int) {
                    }

                    override fun onGetNotificationStatus(status: Int, code: Int) {
                    }

                    override fun onSetPushTime(code: Int, content: String?) {
                    }

                    override fun onRegister(code: Int, content: String?,
                        text3: String?, text4: String?) {
                        // content is stored as the token. This callback is the only place
                        // pushToken is assigned.
                        pushToken = content
                        Logger.d( "sim_login","oppo code $code token $pushToken")
                    }

                    override fun onUnRegister(code: Int, text2: String?, text3: String?) {
                    }

                    override fun onError(errorCode: Int, errorMessage: String?,
                        text3: String?, text4: String?) {
                        Logger.d("sim_login","oppo error code $errorCode content $pushToken")
                    }

                })
        }
    }
}
