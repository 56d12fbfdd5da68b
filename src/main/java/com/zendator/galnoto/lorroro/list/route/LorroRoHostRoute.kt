/*
 * Declares the host-activity routes for this list: fill info and complete profile.
 */
package com.zendator.galnoto.lorroro.list.route

import com.zendator.core.common.navigation.HostActivityRoute

sealed interface LorroRoHostRoute : HostActivityRoute {
    data object FillInfo : LorroRoHostRoute
    data object CompleteProfile : LorroRoHostRoute
}
