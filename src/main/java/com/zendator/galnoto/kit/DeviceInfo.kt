/*
 * Keeps device layout values: the status and navigation bar heights, cached in memory and
 * persisted in the preference store. It also keeps the activity's display area, which falls back
 * to the full display size until a non-empty area is set.
 */
package com.zendator.galnoto.kit

import android.graphics.Rect
import com.zendator.core.common.preference.PreferenceServices
import com.zendator.core.common.preference.PreferenceStore
import com.zendator.library.tools.UiUtils
import com.zendator.galnoto.GalnoToApplication

class DeviceInfo {

    /**
     * get/set statusBarHeight
     */
    var statusBarHeight: Int = 0
        get() {
            // 0 means not loaded, so a stored or missing value of 0 leads to a store read on every
            // access. The setter never writes 0.
            if (field == 0) {
                field = spf.getInt("status_bar_height")
            }
            return field
        }
        set(statusBarHeight) {
            if (statusBarHeight != 0 && field != statusBarHeight) {
                field = statusBarHeight
                spf.put("status_bar_height", field)
            }
        }

    /**
     * get/set navigationBarHeight
     */
    var navigationBarHeight = -1
        get() {
            // -1 means not loaded. The store read defaults to 0, so after one read the field stays
            // cached.
            if (field == -1) {
                field = spf.getInt("navigation_bar_height", 0)
            }
            return field
        }
        set(navigationBarHeight) {
            if (navigationBarHeight >= 0 && field != navigationBarHeight) {
                field = navigationBarHeight
                spf.put("navigation_bar_height", field)
            }
        }

    /**
     * Activity 有效显示区域
     */
    private var storedActivityRect = Rect()

    /**
     * 优先获取已设置的 Activity 区域，为空时返回屏幕显示区域
     */
    val activityRect: Rect
        get() {
            // Rect.isEmpty is true when width or height is not positive. In that case a new
            // display-sized Rect is built on each call.
            if (storedActivityRect.isEmpty) {
                return Rect(
                    0,
                    0,
                    UiUtils.getDisplayWidth(GalnoToApplication.getInstance()),
                    UiUtils.getDisplayHeight(GalnoToApplication.getInstance())
                )
            }
            return storedActivityRect
        }

    private val spf: PreferenceStore
        get() = PreferenceServices.getStore()

    /**
     * 设置 Activity 有效显示区域
     *
     * @return 设置 activityRect 值成功会返回 true 否则返回 false
     */
    fun setActivityRect(rect: Rect): Boolean {
        // Compared against activityRect, which may be the display fallback. With nothing stored
        // and a 1080x2340 display, setting (0, 0, 1080, 2340) returns false and leaves
        // storedActivityRect empty.
        if (rect.height() > 0
            && rect.width() > 0
            && (activityRect.top != rect.top
                    || activityRect.bottom != rect.bottom
                    || activityRect.left != rect.left
                    || activityRect.right != rect.right)
        ) {
            // The caller's Rect object is kept, not copied, so later changes to it show through
            // activityRect.
            storedActivityRect = rect
            return true
        }
        return false
    }
}
