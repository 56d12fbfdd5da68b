/*
 * Binds a route class to the Router that RouteCenter hands back.
 */
package routing

data class RouteTable<T>(
    val route: Class<*>,
    val router: Router
)
