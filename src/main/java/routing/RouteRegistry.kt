/*
 * Keeps route tables in registration order. findRouter returns the router of the first table whose
 * class the destination is an instance of, or null if none matches.
 */
package routing

object RouteCenter {

    @JvmField
    val shared: RouteCenter = this

    private val routes = LinkedHashSet<RouteTable<FeatureRoute>>()

    fun findRouter(destination: Destination): Router? {
        for (routeTable in routes) {
            if (routeTable.route.isInstance(destination)) {
                return routeTable.router
            }
        }
        return null
    }

    fun register(router: RouteTable<FeatureRoute>) {
        routes.add(router)
    }
}
