/*
 * Host-level destinations for this feature: a fill-info page, and a profile-completion page that
 * by default asks for verification afterwards.
 */
package com.zendator.galnoto.ixlavo.manage.route

import com.zendator.core.common.navigation.HostActivityRoute

sealed interface IxlaVoManageHostRoute : HostActivityRoute {
  data object FillInfo : IxlaVoManageHostRoute

  data class CompleteProfile(
      val needVerifyAfterComplete: Boolean = true,
  ) : IxlaVoManageHostRoute
}
