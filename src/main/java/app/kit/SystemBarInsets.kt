/*
 * Holds screen bounds and system bar heights. The heights are kept in the preference store and
 * loaded lazily on first get. The bounds live in memory only and fall back to the full screen size
 * until a valid rect is stored.
 */
package app.kit

import android.graphics.Rect
import app.preferences.PreferenceStoreProvider
import com.zendator.galnoto.GalnoToApplication
import app.util.ScreenMetrics

/**
 * 系统栏信息 – 基于 PreferenceStoreProvider 持久化的各项 Bar 尺寸
 */
class SystemBarInsets {
    private var bounds = Rect()
    private var statusBarHeight = 0
    /**
     * -1 marks "not loaded" because 0 is a valid navigation bar height; statusBarHeight uses 0
     * instead, so a stored 0 is read again on every get.
     */
    private var navigationBarHeight = -1

    fun getBounds(): Rect {
        // A fresh screen-size Rect is built on each call and never stored.
        if (bounds.isEmpty) {
            val width = ScreenMetrics.getScreenWidth(GalnoToApplication.getInstance())
            val height = ScreenMetrics.getScreenHeight(GalnoToApplication.getInstance())
            return Rect(0, 0, width, height)
        } else {
            return bounds
        }
    }

    fun updateBounds(value: Rect): Boolean {
        // Accepts only rects with positive width and height that differ from the current bounds or
        // the screen fallback; the caller's Rect is stored, not copied.
        if (value.height() > 0 && value.width() > 0 && (getBounds().top != value.top || getBounds().bottom != value.bottom || getBounds().left != value.left || getBounds().right != value.right)) {
            bounds = value
            return true
        }
        return false
    }

    fun getStatusBarHeight(): Int {
        if (statusBarHeight == 0) {
            statusBarHeight = PreferenceStoreProvider.getStore().getIntValue("status_bar_height")
        }
        return statusBarHeight
    }

    fun setStatusBarHeight(value: Int) {
        // Zero is ignored, and storage is written only on a change.
        if (value != 0 && statusBarHeight != value) {
            statusBarHeight = value
            PreferenceStoreProvider.getStore().putInt("status_bar_height", statusBarHeight)
        }
    }

    fun getNavigationBarHeight(): Int {
        if (navigationBarHeight == -1) {
            navigationBarHeight = PreferenceStoreProvider.getStore().getInt("navigation_bar_height", 0)
        }
        return navigationBarHeight
    }

    fun setNavigationBarHeight(value: Int) {
        // Negative values are rejected, while 0 is accepted and stored.
        if (value >= 0 && navigationBarHeight != value) {
            navigationBarHeight = value
            PreferenceStoreProvider.getStore().putInt("navigation_bar_height", navigationBarHeight)
        }
    }


}
