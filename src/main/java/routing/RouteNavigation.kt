package routing

import android.content.Context
import android.content.Intent

/**
 * Null when no registered router matches this destination.
 */
fun Destination.buildIntent(context: Context): Intent? {
    val router = RouteRegistry.findRouter(this)
    return router?.buildIntent(context, this)
}

/**
 * Does nothing when no registered router matches.
 */
fun FeatureRoute.navigate(context: Context) {
    val router = RouteRegistry.findRouter(this)
    router?.navigate(context, this)
}
