package com.zendator.galnoto.bootstrap

import android.os.Build

import com.zendator.core.network.NetworkDeviceInfoProvider
import com.zendator.library.tools.DeviceUtils
import com.zendator.library.uniqueidentifier.UniqueIdentifierManager
import com.zendator.galnoto.GalnoToApplication

import debugcheck.DebugChecker

/**
 * Supplies device fields for network requests. Brand, model and OS release come straight from
 * android.os.Build.
 */
internal class AppNetworkDeviceInfoProvider : NetworkDeviceInfoProvider {
    override fun getBrand(): String = Build.BRAND

    override fun getModel(): String = Build.MODEL

    override fun getSystemVersion(): String = Build.VERSION.RELEASE

    /**
     * Device id, label and net code all come from the shared UniqueIdentifierManager instance.
     */
    override fun getDeviceId(): String = UniqueIdentifierManager.getInstance().identifier

    override fun getDeviceLabel(): String = UniqueIdentifierManager.getInstance().deviceLabel

    override fun getNetCode(): String = UniqueIdentifierManager.getInstance().netCode

    /**
     * Both network type and emulator detection use the application as their Context.
     */
    override fun getNetType(): String = DebugChecker.getNetworkState(GalnoToApplication.getInstance())

    override fun isEmulator(): Boolean = DeviceUtils.isEmulator(GalnoToApplication.getInstance())
}
