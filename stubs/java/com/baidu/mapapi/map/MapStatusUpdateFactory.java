/* Stand-in for the Baidu map SDK (com.baidu.mapapi), which the registry does not serve. The map
 * renderer is not rebuilt: the map keeps its centre, zoom and markers and tells its listeners of
 * each change, and its view draws no tiles. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdateFactory {
    private MapStatusUpdateFactory() {
    }

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(current -> status);
    }

    public static MapStatusUpdate newLatLng(LatLng target) {
        return new MapStatusUpdate(current -> new MapStatus.Builder(current).target(target).build());
    }

    public static MapStatusUpdate newLatLngZoom(LatLng target, float zoom) {
        return new MapStatusUpdate(current -> new MapStatus.Builder(current).target(target).zoom(zoom).build());
    }

    public static MapStatusUpdate zoomTo(float zoom) {
        return new MapStatusUpdate(current -> new MapStatus.Builder(current).zoom(zoom).build());
    }
}
