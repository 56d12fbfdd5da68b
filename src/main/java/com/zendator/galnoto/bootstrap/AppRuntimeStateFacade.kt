/*
 * Reads and writes runtime window state. The soft input height is persisted in PreferenceServices
 * under one key, while the bar heights and the activity rect are held in the application's
 * deviceInfo. The writers ignore out-of-range values and leave the previous value in place.
 */
package com.zendator.galnoto.bootstrap

import android.graphics.Rect

import com.zendator.core.common.preference.PreferenceServices
import com.zendator.core.runtime.RuntimeStateReader
import com.zendator.core.runtime.RuntimeStateWriter
import com.zendator.shared.data.DeviceWindowSnapshot
import com.zendator.galnoto.GalnoToApplication

internal class AppRuntimeStateFacade : RuntimeStateReader, RuntimeStateWriter {
    override fun rememberedSoftInputHeight(): Int {
        return PreferenceServices.store.getInt("soft_input_height")
    }

    override fun deviceWindow(): DeviceWindowSnapshot {
        // The snapshot copies the current fields, so later updates do not change it.
        val deviceInfo = GalnoToApplication.getGalnoToData().deviceInfo
        val activityRect = deviceInfo.activityRect
        return DeviceWindowSnapshot(
            statusBarHeight = deviceInfo.statusBarHeight,
            navigationBarHeight = deviceInfo.navigationBarHeight,
            left = activityRect.left,
            top = activityRect.top,
            right = activityRect.right,
            bottom = activityRect.bottom,
        )
    }

    override fun updateActivityRect(left: Int, top: Int, right: Int, bottom: Int): Boolean {
        return GalnoToApplication.getGalnoToData().deviceInfo.setActivityRect(Rect(left, top, right, bottom))
    }

    override fun updateNavigationBarHeight(navigationBarHeight: Int) {
        // Zero is stored here; only negative values are ignored.
        if (navigationBarHeight >= 0) {
            GalnoToApplication.getGalnoToData().deviceInfo.navigationBarHeight = navigationBarHeight
        }
    }

    override fun updateStatusBarHeight(statusBarHeight: Int) {
        // This check is stricter than the navigation bar's: 0 is ignored too, so only heights of 1
        // or more are stored.
        if (statusBarHeight > 0) {
            GalnoToApplication.getGalnoToData().deviceInfo.statusBarHeight = statusBarHeight
        }
    }

    override fun updateRememberedSoftInputHeight(softInputHeight: Int) {
        // A height of 0 or less never overwrites the remembered value; rememberedSoftInputHeight
        // reads the same key.
        if (softInputHeight > 0) {
            PreferenceServices.store.put("soft_input_height", softInputHeight)
        }
    }
}
