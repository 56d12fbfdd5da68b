package app.session;

/**
 * Singleton whose warmUp method has an empty body, so calling it has no effect.
 */
public final class RouteWarmer {

    public static final RouteWarmer INSTANCE = new RouteWarmer();

    private RouteWarmer() {
    }

    public final void warmUp() {
    }
}
