/*
 * Registers a fixed list of route classes with the shared RouteCenter, and one FeatureRouteHandler
 * serves all of them. registerAll on the singleton INSTANCE pairs each listed class with that
 * handler in a RouteTable, then passes the entries one at a time to RouteCenter.shared.register.
 */
package app.session;

import app.route.FeatureRouteHandler;

import com.zendator.core.route.table.originalapp.PelnoVelDetailHostRoute;
import com.zendator.core.route.table.originalapp.PelnoVelTablematePreviewRoute;
import com.zendator.core.route.table.originalapp.FeaturePayRoute;
import com.zendator.core.route.table.originalapp.FriendSearchHostRoute;
import com.zendator.core.route.table.originalapp.LikedMeRoute;
import com.zendator.core.route.table.originalapp.ZalnoRenShareRoute;
import com.zendator.core.route.table.originalapp.MediaRoute;
import com.zendator.core.route.table.originalapp.RealPersonPrepareRoute;

import kotlin.collections.CollectionsKt;

import routes.AlbumRoute;
import routes.ProfileRoute;
import routes.SettingsRoute;
import routes.VideoRoute;

import routing.RouteCenter;
import routing.RouteTable;

public final class RouteRegistry {

    public static final RouteRegistry INSTANCE = new RouteRegistry();

    /**
     * Private, so INSTANCE is the only instance.
     */
    private RouteRegistry() {
    }

    public final void registerAll() {
        // One handler instance backs every route in the list, so any state it keeps is shared
        // across them.
        FeatureRouteHandler handler = new FeatureRouteHandler();
        // Adding a route means adding a RouteTable entry here. The entries are registered in list
        // order.
        Iterable<RouteTable> routes = (Iterable<RouteTable>) CollectionsKt.listOf(new RouteTable[]{new RouteTable(RealPersonPrepareRoute.class, handler), new RouteTable(ZalnoRenShareRoute.class, handler), new RouteTable(PelnoVelTablematePreviewRoute.class, handler), new RouteTable(FeaturePayRoute.class, handler), new RouteTable(FriendSearchHostRoute.class, handler), new RouteTable(RealPersonPrepareRoute.class, handler), new RouteTable(LikedMeRoute.class, handler), new RouteTable(AlbumRoute.class, handler), new RouteTable(VideoRoute.class, handler), new RouteTable(SettingsRoute.class, handler), new RouteTable(PelnoVelDetailHostRoute.class, handler), new RouteTable(ProfileRoute.class, handler), new RouteTable(MediaRoute.class, handler)});
        RouteCenter routeCenter = RouteCenter.shared;
        for (RouteTable routeTable : routes) {
            routeCenter.register(routeTable);
        }
    }
}
