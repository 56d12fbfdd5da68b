/*
 * Host-activity destinations for the play guide, each a parameterless singleton data object.
 */
package com.zendator.galnoto.ixlavo.playguide.route

import com.zendator.core.common.navigation.HostActivityRoute

sealed interface IxlaVoPlayGuideHostRoute : HostActivityRoute {
    data object FillInfo : IxlaVoPlayGuideHostRoute
    data object CompleteProfile : IxlaVoPlayGuideHostRoute
}
