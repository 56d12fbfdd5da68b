/*
 * Supplies device facts to the network layer. Each property is a getter that reads its source
 * again on every access, from Build fields, from the shared UniqueIdentifierManager, or from
 * checks run against the application instance.
 */
package com.zendator.galnoto.bootstrap

import android.os.Build

import com.zendator.core.network.NetworkDeviceInfoProvider
import com.zendator.library.tools.DeviceUtils
import com.zendator.library.uniqueidentifier.UniqueIdentifierManager
import com.zendator.galnoto.GalnoToApplication

import debugcheck.DebugChecker

internal class AppNetworkDeviceInfoProvider : NetworkDeviceInfoProvider {
    override val brand: String get() = Build.BRAND

    override val model: String get() = Build.MODEL

    override val systemVersion: String get() = Build.VERSION.RELEASE

    override val deviceId: String get() = UniqueIdentifierManager.getInstance().getIdentifier()

    override val deviceLabel: String get() = UniqueIdentifierManager.getInstance().getDeviceLabel()

    override val netCode: String get() = UniqueIdentifierManager.getInstance().getNetCode()

    /**
     * Both this and isEmulator take the application singleton as their context.
     */
    override val netType: String get() = DebugChecker.getNetworkState(GalnoToApplication.getInstance())

    override val isEmulator: Boolean get() = DeviceUtils.isEmulator(GalnoToApplication.getInstance())
}
