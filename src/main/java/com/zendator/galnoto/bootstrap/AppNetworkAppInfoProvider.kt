/*
 * Gives the network layer the app's identity: version name and code are fixed literals, and the
 * channel id is read on each access.
 */
package com.zendator.galnoto.bootstrap

import com.zendator.core.network.NetworkAppInfoProvider
import com.zendator.galnoto.GalnoToApplication

internal class AppNetworkAppInfoProvider : NetworkAppInfoProvider {
    override val versionName: String get() = "8.1.0"

    override val versionCode: Int get() = 80100

    override val channelId: String get() = GalnoToApplication.getGalnoToData().channelId
}
