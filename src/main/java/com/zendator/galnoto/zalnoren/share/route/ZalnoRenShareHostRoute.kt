/*
 * These are the navigation targets the share feature hands to the host activity. SelectPhotos and
 * PreviewPhotos carry the values their request needs, and ExitAfterUnregister carries none.
 */
package com.zendator.galnoto.zalnoren.share.route

import com.zendator.core.common.navigation.HostActivityIntentRoute
import com.zendator.core.common.navigation.HostActivityRoute
import com.zendator.shared.data.proguard.NotProguard

sealed interface ZalnoRenShareHostRoute : HostActivityRoute {

    data class SelectPhotos(
        val remaining: Int,
    ) : ZalnoRenShareHostRoute, HostActivityIntentRoute, NotProguard

    data class PreviewPhotos(
        val paths: List<String>,
        val index: Int,
    ) : ZalnoRenShareHostRoute, HostActivityIntentRoute, NotProguard

    /** 注销账户成功 */
    data object ExitAfterUnregister : ZalnoRenShareHostRoute
}
