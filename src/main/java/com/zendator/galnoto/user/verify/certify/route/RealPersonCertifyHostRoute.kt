/*
 * Lists the host-activity routes for real-person certification: a Launch route carrying an
 * optional source and a RealPersonCertifyAction, plus four routes without arguments.
 */
package com.zendator.galnoto.user.verify.certify.route

import com.zendator.core.common.navigation.HostActivityIntentRoute
import com.zendator.core.common.navigation.HostActivityRoute
import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.user.verify.certify.model.RealPersonCertifyAction

sealed interface RealPersonCertifyHostRoute : HostActivityRoute {
    /**
     * Only route that is also a HostActivityIntentRoute and NotProguard; source may be null.
     */
    data class Launch(
        val source: String?,
        val action: RealPersonCertifyAction,
    ) : RealPersonCertifyHostRoute,
        HostActivityIntentRoute,
        NotProguard

    data object Agreement : RealPersonCertifyHostRoute

    data object MissingPhoto : RealPersonCertifyHostRoute

    data object PublishUploaded : RealPersonCertifyHostRoute

    data object ContactService : RealPersonCertifyHostRoute
}
