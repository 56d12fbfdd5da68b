/* Stand-in for the Baidu map SDK (com.baidu.mapapi), which the registry does not serve. The map
 * renderer is not rebuilt: the map keeps its centre, zoom and markers and tells its listeners of
 * each change, and its view draws no tiles. */
package com.baidu.mapapi.map;

import android.graphics.Point;
import com.baidu.mapapi.model.LatLng;

public final class MapStatus {
    public final LatLng target;
    public final float zoom;
    /** The screen point at which the target shows; null: the middle of the map view. */
    public final Point targetScreen;

    MapStatus(LatLng target, float zoom, Point targetScreen) {
        this.target = target;
        this.zoom = zoom;
        this.targetScreen = targetScreen;
    }

    public static final class Builder {
        private LatLng target;
        private float zoom = 12f;
        private Point targetScreen;

        public Builder() {
        }

        Builder(MapStatus status) {
            target = status.target;
            zoom = status.zoom;
            targetScreen = status.targetScreen;
        }

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder targetScreen(Point targetScreen) {
            this.targetScreen = targetScreen;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom, targetScreen);
        }
    }
}
