package routing

object RouteRegistry {

    private val routes = LinkedHashSet<RouteTable<FeatureRoute>>()

    /**
     * Tables are checked in registration order and the first whose route class matches wins.
     * Returns null when none match.
     */
    fun findRouter(featureRoute: FeatureRoute): Router<FeatureRoute>? {
        for (routeTable in routes) {
            if (routeTable.route.isInstance(featureRoute)) {
                return routeTable.router
            }
        }
        return null
    }

    fun register(router: RouteTable<FeatureRoute>) {
        routes.add(router)
    }
}
