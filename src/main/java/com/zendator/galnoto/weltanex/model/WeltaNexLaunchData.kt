/*
 * Holds launch options, and three getters derive from the two VIP flags which preference groups to
 * show.
 */
package com.zendator.galnoto.weltanex.model

import com.zendator.shared.data.proguard.NotProguard

data class WeltaNexLaunchData(
    val routeFrom: String? = null,
    val isFromVip: Boolean = false,
    val isFromBlackVip: Boolean = false,
) : NotProguard {
    val showBasePreferences: Boolean
        get() = !isFromVip && !isFromBlackVip

    /**
     * With both flags true, the base group is hidden while the black-gold and VIP groups both
     * show.
     */
    val showBlackGoldPreferences: Boolean
        get() = !isFromVip || isFromBlackVip

    val showVipPreferences: Boolean
        get() = !isFromBlackVip || isFromVip
}
