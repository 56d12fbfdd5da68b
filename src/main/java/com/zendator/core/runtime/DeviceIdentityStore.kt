/*
 * Provides a device id and an app id. Each is cached in a field and loaded from the preference
 * store, or generated by DeviceUtils and persisted on first use, so once stored the same value is
 * returned across restarts.
 */
package com.zendator.core.runtime

import com.zendator.core.common.preference.PreferenceServices
import com.zendator.library.tools.DeviceUtils

class DeviceIdentityStore {
    private var deviceIdValue: String? = null
    private var appIdValue: String? = null

    val deviceId: String?
        get() {
            if (deviceIdValue.isNullOrEmpty()) {
                deviceIdValue = PreferenceServices.getStore().getString(DEVICE_ID_KEY)
            }
            // If the value is still empty after the store lookup, nothing was saved yet; appId
            // follows the same steps with its own key.
            if (deviceIdValue.isNullOrEmpty()) {
                deviceIdValue = DeviceUtils.createDeviceId()
                PreferenceServices.getStore().put(DEVICE_ID_KEY, deviceIdValue!!)
            }
            return deviceIdValue
        }

    val appId: String?
        get() {
            if (appIdValue.isNullOrEmpty()) {
                appIdValue = PreferenceServices.getStore().getString(APP_ID_KEY)
            }
            if (appIdValue.isNullOrEmpty()) {
                appIdValue = DeviceUtils.createAppId()
                PreferenceServices.getStore().put(APP_ID_KEY, appIdValue!!)
            }
            return appIdValue
        }

    companion object {
        private const val DEVICE_ID_KEY = "device_id"
        private const val APP_ID_KEY = "app_id"
    }
}
