/* Stand-in for the Baidu map SDK (com.baidu.mapapi), which the registry does not serve. The map
 * renderer is not rebuilt: the map keeps its centre, zoom and markers and tells its listeners of
 * each change, and its view draws no tiles. */
package com.baidu.mapapi.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    /** The status code of a style that could not be had: there is no style server here. */
    private static final int STYLE_UNAVAILABLE = -1;
    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.touched(event);
        return true;
    }

    public void showZoomControls(boolean show) {
    }

    public void setMapCustomStyle(MapCustomStyleOptions options, CustomMapStyleCallBack callback) {
        if (callback != null) {
            callback.onCustomMapStyleLoadFailed(STYLE_UNAVAILABLE, "no map style server", options.getCustomStyleId());
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
