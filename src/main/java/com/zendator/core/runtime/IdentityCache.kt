/*
 * Supplies the app id and device id, each taken from memory, else from the preference store, else
 * newly generated and written back, so a stored value stays the same across launches.
 */
package com.zendator.core.runtime

import app.preferences.PreferenceStoreProvider
import app.util.DeviceUtils

class IdentityCache {
    private var deviceId: String? = null
    private var appId: String? = null
    fun getAppId(): String? {
        if (appId.isNullOrEmpty()) {
            appId = PreferenceStoreProvider.getStore().getStringValue("app_id")
        }
        // An empty stored value is treated like a missing one and replaced with a fresh id.
        if (appId.isNullOrEmpty()) {
            appId = DeviceUtils.generateUuid()
            PreferenceStoreProvider.getStore().putString("app_id", appId!!)
        }
        return appId
    }

    fun getDeviceId(): String? {
        if (deviceId.isNullOrEmpty()) {
            deviceId = PreferenceStoreProvider.getStore().getStringValue("device_id")
        }
        if (deviceId.isNullOrEmpty()) {
            deviceId = DeviceUtils.generateUniqueId()
            PreferenceStoreProvider.getStore().putString("device_id", deviceId!!)
        }
        return deviceId
    }

    companion object
}
