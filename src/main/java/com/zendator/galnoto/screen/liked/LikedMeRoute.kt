/*
 * Sealed set of navigation destinations handed to the host activity; only the purchase route
 * carries data, an int origin.
 */
package com.zendator.galnoto.screen.liked

import com.zendator.core.common.navigation.HostActivityRoute

/**
 * 导航路由接口
 */
sealed interface LikedMeRoute : HostActivityRoute {
    data class PurchaseBlackVip(val from: Int) : LikedMeRoute
    data object HelpRule : LikedMeRoute

    /**前往完善资料页**/
    data object CompleteProfile : LikedMeRoute
}
