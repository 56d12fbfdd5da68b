/* Stand-in for the Baidu map SDK (com.baidu.mapapi), which the registry does not serve. The map
 * renderer is not rebuilt: the map keeps its centre, zoom and markers and tells its listeners of
 * each change, and its view draws no tiles. */
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
