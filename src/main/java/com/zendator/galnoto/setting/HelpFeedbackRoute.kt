/*
 * Closed set of two host-activity navigation targets: the help center and feedback.
 */
package com.zendator.galnoto.setting

import com.zendator.core.common.navigation.HostActivityRoute

sealed interface HelpFeedbackRoute : HostActivityRoute {
    data object HelpCenter : HelpFeedbackRoute
    data object Feedback : HelpFeedbackRoute
}
