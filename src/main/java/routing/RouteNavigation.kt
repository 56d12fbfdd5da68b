/*
 * Looks up the router registered in RouteCenter for a route's class and forwards the call to it.
 * With no matching router, navigate does nothing and buildIntent returns null.
 */
package routing

import android.content.Context
import android.content.Intent

fun Destination.buildIntent(context: Context): Intent? {
    val router = RouteCenter.findRouter(this)
    return router?.resolveIntent(context, this)
}

fun FeatureRoute.navigate(context: Context) {
    val router = RouteCenter.findRouter(this)
    router?.navigate(context, this)
}

/**
 * 上面扩展函数的静态调用形式
 */
object RouteNavigation {
    @JvmStatic
    fun navigate(route: FeatureRoute, context: Context) = route.navigate(context)

    @JvmStatic
    fun buildIntent(route: Destination, context: Context): Intent? = route.buildIntent(context)
}
