/*
 * Picks one vendor push client for the device at construction, while a background task fetches a
 * Huawei token. A non-empty Huawei token wins in both pushToken and pushBrand. Until it arrives,
 * both fall back to the vendor client, or to null when no vendor matched. Vendor registration
 * starts only when registerToken runs.
 */
package com.zendator.galnoto.im.push.third

import android.app.Application
import com.meizu.cloud.pushsdk.util.MzSystemUtils
import com.vivo.push.PushClient
import com.xiaomi.mipush.sdk.MiPushClient
import executor.TaskExecutor
import com.heytap.msp.push.HeytapPushManager

class ThirdPushManager(private val application: Application) {
    private val absThirdPush: AbsThirdPush?
    @Volatile
    private var huaweiToken: String? = null

    fun pushToken(): String? {
        return if (!huaweiToken.isNullOrEmpty()) {
            huaweiToken
        } else {
            absThirdPush?.getRegisterId(application)
        }
    }

    fun pushBrand(): String? {
        return when {
            !huaweiToken.isNullOrEmpty() -> "huawei"
            absThirdPush is XiaomiPushImp -> "xiaomi"
            absThirdPush is OppoPushImp -> "oppo"
            absThirdPush is VivoPushImp -> "vivo"
            absThirdPush is MeizuPushImp -> "meizu"
            else -> null
        }
    }

    fun registerToken() {
        absThirdPush?.init(application)
        absThirdPush?.register(application)
    }

    init {
        TaskExecutor.getInstance().execute {
            // huaweiToken is volatile because it is written here on the executor thread while
            // pushToken and pushBrand read it from other threads.
            huaweiToken = HuaweiPushImp().getRegisterId(application)
        }
        // The first check that passes wins, in the order written.
        absThirdPush = when {
            MiPushClient.shouldUseMIUIPush(application) -> XiaomiPushImp()
            HeytapPushManager.isSupportPush(application) -> OppoPushImp()
            PushClient.getInstance(application).isSupport -> VivoPushImp()
            MzSystemUtils.isBrandMeizu(application) -> MeizuPushImp()
            else -> null
        }
    }
}
