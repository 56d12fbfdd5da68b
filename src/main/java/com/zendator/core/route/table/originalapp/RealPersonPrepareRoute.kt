/*
 * Routes for a real-person preparation flow: four argument-free steps as data objects, plus
 * Launch, which carries an optional source and the certify action. Of these, only Launch is itself
 * declared a Destination and marked NotProguard.
 */
package com.zendator.core.route.table.originalapp

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.shared.data.user.RealPersonCertifyAction
import routing.Destination
import routing.FeatureRoute

sealed interface RealPersonPrepareRoute : FeatureRoute {
    data object Agreement : RealPersonPrepareRoute

    data object ContactService : RealPersonPrepareRoute

    data object MissingPhoto : RealPersonPrepareRoute

    data object PublishUploaded : RealPersonPrepareRoute

    data class Launch(
        val source: String?,
        val action: RealPersonCertifyAction,
    ) : RealPersonPrepareRoute, Destination, NotProguard
}
