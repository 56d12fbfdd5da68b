package com.zendator.galnoto.bootstrap

import com.zendator.core.network.NetworkAppInfoProvider
import com.zendator.galnoto.GalnoToApplication

internal class AppNetworkAppInfoProvider : NetworkAppInfoProvider {
    /**
     * Fixed constants, not read from the build, so the name and the code must be updated together.
     */
    override fun getVersionName(): String = "8.1.0"

    override fun getVersionCode(): Int = 80100

    override fun getChannelId(): String = GalnoToApplication.getGalnoToData().channelId
}
