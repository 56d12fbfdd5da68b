/* Stand-in for the Baidu map SDK (com.baidu.mapapi), which the registry does not serve. The map
 * renderer is not rebuilt: the map keeps its centre, zoom and markers and tells its listeners of
 * each change, and its view draws no tiles. */
package com.baidu.mapapi.map;

import android.graphics.Point;

public final class UiSettings {
    private boolean rotateGesturesEnabled = true;
    private boolean enlargeCenterWithDoubleClick;
    private Point pointGesturesCenter;

    public boolean isRotateGesturesEnabled() {
        return rotateGesturesEnabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public void setEnlargeCenterWithDoubleClickEnable(boolean enabled) {
        enlargeCenterWithDoubleClick = enabled;
    }

    public void setPointGesturesCenter(Point center) {
        pointGesturesCenter = center;
    }
}
