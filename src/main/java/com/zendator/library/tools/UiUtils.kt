/*
 * Converts between dp, sp and pixels using the context's display metrics, reads the screen size in
 * pixels and sorts the screen into a width class, and measures an activity's status and navigation
 * bars. The object keeps no state. The unit conversions return 0 for a null context.
 * getDisplayType builds on getDisplayWidth, and the navigation bar estimate compares
 * getDisplayHeight with the decor view's visible frame. Both bar readers try window insets first
 * on API 30 and later, then fall back to the visible frame; the status bar reader can also fall
 * back to a platform dimen.
 */
package com.zendator.library.tools

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.window.layout.WindowMetricsCalculator
import com.zendator.library.shslog.Logger

object UiUtils {
    /**
     * 分辨率宽度阈值
     */
    private const val DISPLAY_1080 = 1080
    /**
     * getDisplayType checks this threshold before DISPLAY_1080, so any width of 1440 or more maps
     * to DISPLAY_2K.
     */
    private const val DISPLAY_2K = 1440
    private const val DISPLAY_720 = 720

    /**
     * These are the width classes returned by getDisplayType. DISPLAY_720 is the class for every
     * width below 1080, not only for 720.
     */
    enum class DisplayType {

        DISPLAY_720,
        DISPLAY_1080,
        DISPLAY_2K

    }

    /**
     * TypedValue scales dp by the display density, and the result is truncated toward zero. For
     * example, 10dp at density 2.75 gives 27.5, which returns 27.
     */
    fun dp2px(context: Context?, dp: Float): Int {
        if (context != null) {
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.resources.displayMetrics
            ).toInt()
        }
        return 0
    }

    /**
     * Same scaling as dp2px, but the fraction is kept, so 10dp at density 2.75 returns 27.5.
     */
    fun dp2pxFloat(context: Context?, dp: Float): Float {
        if (context != null) {
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.resources.displayMetrics
            )
        }
        return 0f
    }

    /**
     * On API 30 and later this reads the bottom edge of the maximum window bounds. Earlier
     * versions fill the metrics from the real display size, which includes the system bars. A null
     * context or a missing service gives 0 on both paths, because a DisplayMetrics that was never
     * filled reports 0.
     */
    fun getDisplayHeight(context: Context?): Int {
        val windowManager = context?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        val metrics = DisplayMetrics()

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowManager?.maximumWindowMetrics?.bounds?.bottom ?: 0
        } else {
            @Suppress("DEPRECATION")
            windowManager?.defaultDisplay?.getRealMetrics(metrics)
            metrics.heightPixels
        }
    }

    /**
     * This uses getMetrics rather than getRealMetrics, so unlike getDisplayHeight it reports the
     * app display area. The pixel height is divided by density, so 2340 px at density 3.0 gives
     * 780. With no window manager the metrics stay zero, 0 divided by 0f is NaN, and toInt turns
     * that into 0.
     */
    fun getDisplayHeightDP(context: Context?): Int {
        val windowManager = context?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        val metrics = DisplayMetrics()
        windowManager?.defaultDisplay?.getMetrics(metrics)
        return (metrics.heightPixels / metrics.density).toInt()
    }

    /**
     * The class comes from the pixel width given by getDisplayWidth. A width of 1440 or more is
     * 2K, 1080 to 1439 is 1080, and anything smaller is 720, including the 0 returned for a null
     * context.
     */
    fun getDisplayType(context: Context?): DisplayType {
        val width = getDisplayWidth(context)
        return when {
            width >= DISPLAY_2K -> DisplayType.DISPLAY_2K //2k
            width >= DISPLAY_1080 -> DisplayType.DISPLAY_1080 //1080p
            else -> DisplayType.DISPLAY_720 //小于 1080p
        }
    }

    /**
     * Uses the same two paths as getDisplayHeight, but reads the right edge of the bounds or the
     * real width instead.
     */
    fun getDisplayWidth(context: Context?): Int {
        val windowManager = context?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        val metrics = DisplayMetrics()
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowManager?.maximumWindowMetrics?.bounds?.right ?: 0
        } else {
            @Suppress("DEPRECATION")
            windowManager?.defaultDisplay?.getRealMetrics(metrics)
            metrics.widthPixels
        }
    }

    /**
     * Returns the navigation bar height in pixels, or null when no source gives a usable value. On
     * API 30 and later, with a root view, it first takes the bottom inset of the navigation bars.
     * An inset that is missing, 0 or negative falls through to the visible-frame estimate.
     */
    fun getNavigationBarHeight(root: View?, activity: Activity): Int? {
        var navigationHeight: Int? = null

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && root != null) {
            val insets = ViewCompat.getRootWindowInsets(root)
            val windowInsets =
                insets?.getInsets(WindowInsetsCompat.Type.navigationBars())

            val top = windowInsets?.top
            val bottom = windowInsets?.bottom
            val left = windowInsets?.left
            val right = windowInsets?.right
            Logger.d(
                "system_navigation_bar",
                "window insets get :$top-$bottom-$left-$right"
            )

            // Only the bottom inset is kept. A bar placed on the left or right side therefore
            // counts as absent here, and the height comes from the estimate below.
            navigationHeight = windowInsets?.bottom
        }

        // 无法从 insets 获取时，用屏幕高度与可见区域底部之差估算
        if (null == navigationHeight || 0 >= navigationHeight) {
            val rect = Rect()
            activity.window.decorView.getWindowVisibleDisplayFrame(rect)
            Logger.d(
                "system_navigation_bar",
                "window visible display get :" + rect.top + "-" + rect.bottom + "-" + rect.left + "-" + rect.right
            )
            Logger.d("system_status_bar", "display height :" + getDisplayHeight(activity))

            val screenHeight = UiUtils.getDisplayHeight(activity)
            val realHeight =
                screenHeight - rect.bottom
            // Differences up to 15% of the screen height are accepted, including 0, so callers can
            // get 0 as well as null. For example, a 2400 px screen with its visible bottom at 2274
            // gives 126, which is under the cap of 360. A gap of 400 gives null.
            navigationHeight = if (realHeight <= screenHeight * 0.15f) {
                realHeight
            } else {
                null
            }
        }

        return navigationHeight

    }

    /**
     * 获取状态栏高度：依次尝试 insets、可见区域顶部、系统 dimen 资源
     */
    fun getStatusBarHeight(root: View?, activity: Activity): Int {
        // Starting at 0 lets each later stage run only while no positive height has been found.
        var statusHeight = 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && root != null) {
            val insets = ViewCompat.getRootWindowInsets(root)
            val windowInsets =
                insets?.getInsets(WindowInsetsCompat.Type.statusBars())

            val top = windowInsets?.top
            val bottom = windowInsets?.bottom
            val left = windowInsets?.left
            val right = windowInsets?.right
            Logger.d(
                "system_status_bar",
                "window insets get :$top-$bottom-$left-$right"
            )

            // The top inset is taken even when it is 0, and in that case the visible-frame stage
            // runs next.
            windowInsets?.top?.let {
                statusHeight = it
            }

        }

        if (0 >= statusHeight) {
            val rect = Rect()
            activity.window.decorView.getWindowVisibleDisplayFrame(rect)
            Logger.d(
                "system_status_bar",
                "window visible display get :" + rect.top + "-" + rect.bottom + "-" + rect.left + "-" + rect.right
            )
            Logger.d("system_status_bar", "display height :" + getDisplayHeight(activity))
            // The top edge of the visible frame stands for the status bar height. A top of 0
            // leaves the height at 0, so the dimen lookup runs.
            statusHeight = rect.top
        }

        if (0 >= statusHeight) {
            // Looks up the platform's status_bar_height dimen by name. getIdentifier returns 0
            // when the name is not found, and the method then returns 0.
            val resourceId =
                activity.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                statusHeight = activity.resources.getDimensionPixelSize(resourceId)
            }
        }

        return statusHeight
    }

    /**
     * Returns the current window bounds from the Jetpack WindowManager calculator. These can be
     * smaller than the display, for example in multi-window mode.
     */
    fun getWindowRect(activity: Activity): Rect {
        return WindowMetricsCalculator.getOrCreate()
            .computeCurrentWindowMetrics(activity)
            .bounds
    }

    /**
     * Divides by density and truncates, so 100 px at density 3.0 gives 33.33 and returns 33.
     */
    fun px2dp(context: Context?, px: Float): Int {
        if (context != null) {
            val scale = context.resources.displayMetrics.density
            return (px / scale).toInt()
        }
        return 0
    }

    /**
     * Keeps the fraction, so the example above returns 33.33.
     */
    fun px2dpFloat(context: Context?, px: Float): Float {
        if (context != null) {
            val density: Float = context.resources.displayMetrics.density
            return px / density
        }
        return 0f
    }

    /**
     * Works like dp2px but with the sp unit, so the user's font scale applies as well. For
     * example, 14sp at density 3.0 and font scale 1.0 gives 42.
     */
    fun sp2px(context: Context?, sp: Float): Int {
        if (context != null) {
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                sp,
                context.resources.displayMetrics
            ).toInt()
        }
        return 0
    }

    fun sp2pxFloat(context: Context?, sp: Float): Float {
        if (context != null) {
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                sp,
                context.resources.displayMetrics
            )
        }
        return 0f
    }

}
